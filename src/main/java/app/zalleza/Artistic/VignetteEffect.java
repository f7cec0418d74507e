/*
 * Darkens the image edges. A quarter-size mask is built: transparent inside a circle whose radius
 * shrinks as Size grows, then black with alpha rising linearly toward the corners, scaled by
 * Opacity. The mask is blurred and drawn stretched over a copy of the image.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import app.zalleza.ImageEffect;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.OpacityParameter;
import util.BitmapUtils;
import android.graphics.PointF;
import android.util.Log;

public class VignetteEffect extends ImageEffect {
    public VignetteEffect() {
        effectType = EffectType.Vignette;
        intParameters[0] = new IntParameter("Size", "%", 50, 1, 100);
        intParameters[1] = new OpacityParameter(75);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            int size = intParameters[0].getValue();
            int opacity = intParameters[1].getValue();

            // The mask is a quarter of the image size, at least 1 pixel, and is stretched to full
            // size with filtering when drawn.
            int width = Math.max(1, image.getWidth() / 4);
            int height = Math.max(1, image.getHeight() / 4);
            int x, y;
            int[] colors = new int[width * height];
            // Half the mask's diagonal, which is the distance from the centre to a corner.
            float bdist = PointF.length(width, height) / 2.0f;
            // Size 50 starts the fade halfway out; Size 100 starts it at the centre.
            float innerRadius = bdist * (100 - size) / 100;
            float range = bdist - innerRadius;

            int alpha, color;
            float mid_x = width / 2, mid_y = height / 2;
            float d;
            for (y = 0; y < height; y++)
                for (x = 0; x < width; x++) {
                    d = PointF.length(x - mid_x, y - mid_y);
                    if (d > innerRadius) {
                        if (opacity < 100)
                            alpha = (int) (255 * opacity * (d - innerRadius) / range / 100);
                        else
                            alpha = (int) (255 * (d - innerRadius) / range);
                        // Colour stays 0, so the mask is black and only alpha varies.
                        color = 0;
                        alpha <<= 24;
                        alpha &= 0xff000000;
                    }
                    else {
                        alpha = 0;
                        color = 0;
                    }
                    colors[y * width + x] = alpha | color;
                }

            Bitmap maskBitmap = Bitmap.createBitmap(colors, width, height, Bitmap.Config.ARGB_8888);
            Bitmap blur = new GaussianBlur(true, 50).applyTo(maskBitmap);
            maskBitmap.recycle();

            Bitmap newBitmap = BitmapUtils.copy(image);
            Canvas canvas = new Canvas(newBitmap);
            Paint paint = new Paint();
            paint.setFilterBitmap(true);
            canvas.drawBitmap(blur, new Rect(0, 0, width, height), new Rect(0, 0, image.getWidth(), image.getHeight()), paint);
            blur.recycle();
            return newBitmap;

        } catch (Exception e) {
            // Failures are logged and the method returns null.
            Log.e("VignetteEffect", "Failed to apply vignette", e);
        }
        return null;
    }

    @Override
    public void randomize(boolean lockedOnly) {
        randomizeIntParamRange(0, 20, 80);
        randomizeIntParamRange(1, 50, 100);
    }
}
