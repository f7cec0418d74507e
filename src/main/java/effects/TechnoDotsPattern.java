/*
 * Draws a dot pattern at the source's size and ignores the source's pixels. The background colour
 * fills the bitmap, then foreground dots are drawn on a square grid, and their radius shrinks
 * linearly with distance from the image centre. Count and Size are read on every call, and any
 * exception gives null.
 */
package effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.ForegroundColorParameter;
import app.zalleza.Parameter.IntParameter;

/**
 * A halftone grid of dots, Count columns across, that are largest in the centre and shrink towards
 * the corners. Size is the largest dot in percent of its cell.
 */
public class TechnoDotsPattern extends ImageEffect {

    public TechnoDotsPattern() {
        effectType = ImageEffect.EffectType.TechnoDots;
        intParameters[0] = new IntParameter("Count", "", 30, 1, 200);
        intParameters[1] = new IntParameter("Size", "%", 90, 1, 100);
        choiceParameters[0] = new ForegroundColorParameter(0, 255, 204);
        choiceParameters[1] = new BackgroundColorParameter(0, 0, 0);
    }

    @Override
    public Bitmap applyTo(Bitmap source) {
        try {
            int w = source.getWidth();
            int h = source.getHeight();
            int count = intParameters[0].getValue();
            // Cells are square and w / count wide, and there are enough rows to cover the height,
            // so the last row may run past the bottom edge; for example, 1000x750 at count 30
            // gives cells of 33.3 px and 23 rows.
            float cell = Math.max(1f, (float) w / count);
            int rows = (int) Math.ceil(h / cell);
            // Size is a percentage of the cell used as the diameter, hence the division by 200 for
            // the radius: a 33.3 px cell at 90% gives 15 px.
            float maxRadius = cell * intParameters[1].getValue() / 200f;

            Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            result.eraseColor(choiceParameters[1].getColor());
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(choiceParameters[0].getColor());

            float cx = w / 2f;
            float cy = h / 2f;
            float maxDistance = (float) Math.hypot(cx, cy);
            for (int row = 0; row < rows; row++) {
                for (int col = 0; col < count; col++) {
                    float x = (col + 0.5f) * cell;
                    float y = (row + 0.5f) * cell;
                    // Full size at the centre, a tenth of it at the corners.
                    float scale = 1f - 0.9f * (float) Math.hypot(x - cx, y - cy) / maxDistance;
                    canvas.drawCircle(x, y, maxRadius * scale, paint);
                }
            }

            return result;
        } catch (Exception ignored) {
            return null;
        }
    }
}
