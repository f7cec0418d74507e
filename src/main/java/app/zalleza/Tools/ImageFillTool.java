/*
 * Fills an image with one colour, either replacing it completely or blending the colour over a
 * copy at the chosen opacity.
 */
package app.zalleza.Tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.OpacityParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ImageFillTool extends ImageEffect {
    public ImageFillTool(){
        this.effectType = EffectType.ImageFill;
        intParameters[0] = new OpacityParameter();
        boolParameters[0] = new TransparentParameter(false);
        choiceParameters[0] = new ColorParameter("Color", Color.WHITE);
    }
    @Override
    public Bitmap applyTo(Bitmap bm) {
        int Opacity = intParameters[0].getValue();
        // Transparent mode or full opacity ignores the source pixels and returns a new bitmap of
        // the same size, filled with the colour.
        if((boolParameters[0].enabled) || (Opacity == 100)){
            return util.BitmapUtils.createBitmapLike(bm, choiceParameters[0].getColor(), boolParameters[0].enabled);
        }
        Bitmap result = util.BitmapUtils.copy(bm);
        // Opacity 0 or below returns an unchanged copy.
        if(Opacity <= 0) return result;
        // Opacity 40 gives alpha 255*40/100 = 102 for the blended rectangle.
        int alpha = 255*Opacity/100;
        Canvas canvas = new Canvas(result);
        util.CanvasUtils.fillRect(canvas, 0, 0, result.getWidth(), result.getHeight(), choiceParameters[0].getColor(), alpha);
        return result;

    }

    @Override
    public void randomize(boolean randomPages) {
        boolParameters[0].enabled = false;
        choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
    }


}
