package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

/**
 * Rays: Count rays in Color1 fan out from the centre over Color2, each ray as wide as the gap
 * after it. The result is a new mutable bitmap of the source's size.
 */
public class PatternFilter extends ImageEffect {

    public PatternFilter() {
        effectType = ImageEffect.EffectType.Rays;
        intParameters[0] = new IntParameter("Count", "", 12, 1, 100);
        choiceParameters[0] = new ColorParameter("Color1", 0xFFFFD700);
        choiceParameters[1] = new ColorParameter("Color2", 0xFFFF4500);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int count = intParameters[0].getValue();

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.eraseColor(choiceParameters[1].getColor());
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(choiceParameters[0].getColor());

            // The circle reaches the corners, so the rays run off every edge.
            float radius = (float) Math.hypot(w, h) / 2f;
            RectF oval = new RectF(w / 2f - radius, h / 2f - radius, w / 2f + radius, h / 2f + radius);
            float sweep = 360f / count;
            for (int i = 0; i < count; i++) {
                // Starts straight up, e.g. 4 rays cover -90..-45, 0..45, 90..135 and 180..225.
                canvas.drawArc(oval, -90f + i * sweep, sweep / 2f, true, paint);
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
