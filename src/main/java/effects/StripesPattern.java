package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

/**
 * Parallel stripes alternating Color1 and Color2, Count pairs across the width, turned by Angle.
 */
public class StripesPattern extends ImageEffect {

    public StripesPattern() {
        effectType = ImageEffect.EffectType.Stripes;
        intParameters[0] = new IntParameter("Count", "", 10, 1, 200);
        intParameters[1] = new AngleParameter(45);
        choiceParameters[0] = new ColorParameter("Color1", 0xFF000000);
        choiceParameters[1] = new ColorParameter("Color2", 0xFFFFFFFF);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int count = intParameters[0].getValue();
            // e.g. width 1000 and count 10 give 50 px stripes.
            float stripe = Math.max(1f, w / (count * 2f));

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.eraseColor(choiceParameters[1].getColor());
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(choiceParameters[0].getColor());

            // The stripes are drawn upright over a square that covers the whole image at any angle.
            float half = (float) Math.hypot(w, h) / 2f;
            canvas.rotate(intParameters[1].getValue(), w / 2f, h / 2f);
            for (float x = w / 2f - half; x < w / 2f + half; x += stripe * 2) {
                canvas.drawRect(x, h / 2f - half, x + stripe, h / 2f + half, paint);
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
