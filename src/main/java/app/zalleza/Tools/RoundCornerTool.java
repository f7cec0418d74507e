/*
 * Crops an image to a rounded rectangle for RoundCorner, or to a centred circle for any other
 * type. The image is painted through a bitmap shader onto a background that is either transparent
 * or the chosen colour.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.Log;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;

public class RoundCornerTool extends ImageEffect {


    public RoundCornerTool(EffectType type) {
        this.effectType = type;
        if(type == EffectType.RoundCorner){
            // The radius percentage exists only for RoundCorner, and other types never read it.
            intParameters[0] = new IntParameter("Radius", "%",50, 1, 100);
        }
        boolParameters[0] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter();
    }
    @Override
    public Bitmap applyTo(Bitmap bm) {
        if(bm == null) return null;
        try {
            int width = bm.getWidth();
            int height = bm.getHeight();
            Paint paint = util.PaintFactory.createShaderPaint(bm);
            paint.setFilterBitmap(true);
            Bitmap result = util.BitmapUtils.createBitmap(width, height, choiceParameters[0].getColor(), boolParameters[0].enabled);
            Canvas canvas = new Canvas(result);
            if(this.effectType == EffectType.RoundCorner) {
                // A value of 100 gives half the shorter side; a 400x300 image at 50 gives
                // 300*50/200 = 75.
                float radius = Math.min(width, height) * intParameters[0].getValue()/200f;
                RectF rect = new RectF(0, 0, width, height);
                canvas.drawRoundRect(rect, radius, radius, paint);
            } else {
                // The diameter equals the shorter side, and the centre uses integer division.
                canvas.drawCircle(width / 2, height / 2, Math.min(width, height) / 2, paint);
            }
            return result;
        } catch (Exception err){
            // Failures are logged, then the method returns null.
            Log.e("Error:RoundCorner:", err.toString());
        }
        return null;
    }
}
