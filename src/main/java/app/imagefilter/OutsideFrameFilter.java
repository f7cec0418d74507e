/*
 * Adds a solid-colored frame around an image. applyTo makes a canvas wider by twice the Horizontal
 * margin and taller by twice the Vertical margin, or by the Horizontal margin again when the link
 * option is on. It fills that canvas with the chosen color and draws the image at the margin
 * offset. If the canvas would exceed the maximum preview size, the whole layout is shrunk with
 * BitmapUtils.getScaledSize.
 */
package app.imagefilter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

import util.BitmapUtils;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class OutsideFrameFilter extends ImageEffect {
    public OutsideFrameFilter() {
        this.effectType = EffectType.OutsideFrame;
        this.intParameters[0] = new IntParameter("Horizontal", "px", 50, 0, 400);
        this.intParameters[1] = new IntParameter("Vertical", "px", 50, 0, 400);
        this.boolParameters[0] = new BooleanParameter("Vertical = Horizontal", Boolean.valueOf(true));
        this.choiceParameters[0] = new ColorParameter("Color", -1);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        Bitmap result;
        if (bitmap == null) {
            return null;
        }
        try {
            int bw = bitmap.getWidth();
            int bh = bitmap.getHeight();
            int dx = this.intParameters[0].getValue();
            // With Vertical = Horizontal enabled, the Vertical parameter is ignored.
            int dy = dx;
            if (!this.boolParameters[0].enabled) {
                dy = this.intParameters[1].getValue();
            }
            // For example, a 400x300 image with 50 px margins gives a 500x400 canvas.
            Point size = new Point((bw + (dx * 2)), (bh + (dy * 2)));
            boolean clamped = false;
            int maxSize = ImageCache.getMaxPreviewSize();
            if (size.x > maxSize || size.y > maxSize) {
                size = BitmapUtils.getScaledSize(size.x, size.y);
                clamped = true;
            }
            result = BitmapUtils.createBitmap(size.x, size.y, this.choiceParameters[0].getColor(), false);
            Canvas canvas = new Canvas(result);
            if (clamped) {
                // Scale the image and frame down to the clamped size
                Paint paint = new Paint();
                paint.setFilterBitmap(true);
                // The ratio is taken from the width alone and applied to both axes of the
                // destination rectangle, so the image keeps its place inside the frame at the
                // reduced scale.
                float ratio = ((float) size.x) / ((float) (bw + (dx * 2)));
                canvas.drawBitmap(bitmap, new Rect(0, 0, bw, bh), new RectF(((float) dx) * ratio, ((float) dy) * ratio, ((float) (dx + bw)) * ratio, ((float) (dy + bh)) * ratio), paint);
            } else {
                canvas.drawBitmap(bitmap, (float) dx, (float) dy, null);
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean fullRandomize) {
        // Margins are random multiples of 10 from 10 to 200, and linking is switched on, so only
        // the horizontal value takes effect.
        this.intParameters[0].setValue((this.random.nextInt(20) * 10) + 10);
        this.intParameters[1].setValue((this.random.nextInt(20) * 10) + 10);
        this.boolParameters[0].enabled = true;
        this.choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(this.random));
    }
}
