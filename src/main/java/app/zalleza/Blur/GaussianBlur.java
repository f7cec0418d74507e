/*
 * Applies a Gaussian blur from a Radius parameter, either with the full-size separable passes or
 * by blurring a copy made by a ResizeFilter and stretching the result back to the original size
 * with bilinear filtering.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import app.imagefilter.ResizeFilter;

import app.zalleza.Parameter.IntParameter;

import util.BitmapUtils;

public class GaussianBlur extends SeparableBlur {
    private ResizeFilter downscaler = new ResizeFilter();
    /**
     * When true, the resize route is skipped whatever the image size.
     */
    private boolean noDownscale = false;

    public GaussianBlur() {
        this(false, 10);
    }

    public GaussianBlur(int radius) {
        this(false, radius);
    }

    public GaussianBlur(boolean noDownscale, int radius) {
        effectType = EffectType.GaussianBlur;
        this.noDownscale = noDownscale;
        intParameters[0] = new IntParameter("Radius", "px", radius, 1, 200);
        downscaler.sliderParameters[0].setIndex(6);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        int radius = intParameters[0].getValue();
        int w0 = image.getWidth(), h0 = image.getHeight();
        // Images under 64 px on a side, or radii reaching half a dimension, take the full-size
        // path with a kernel of 2·radius+1 taps (radius 10 gives 21); the resized path passes the
        // radius itself as the size.
        if (noDownscale || w0 < 64 || h0 < 64 || radius >= w0 / 2 || radius >= h0 / 2) {
            buildKernel(radius * 2 + 1);
            return super.applyTo(image);
        }
        // Blur a downscaled copy and scale the result back up.
        buildKernel(radius);
        Bitmap srcImage = downscaler.applyTo(image);
        Bitmap blurredImage = super.applyTo(srcImage);
        srcImage.recycle();
        Bitmap result = BitmapUtils.createBlank(w0, h0);
        Canvas c = new Canvas(result);
        Paint paint = new Paint();
        // Bilinear filtering smooths the stretched blur instead of leaving blocky pixels.
        paint.setFilterBitmap(true);
        Rect srcRect = new Rect(0, 0, blurredImage.getWidth(), blurredImage.getHeight());
        Rect tarRect = new Rect(0, 0, w0, h0);
        c.drawBitmap(blurredImage, srcRect, tarRect, paint);
        blurredImage.recycle();
        return result;
    }
}
