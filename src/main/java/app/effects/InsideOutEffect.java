/*
 * Turns the disc inscribed in the image inside out: a pixel at distance r from the centre samples
 * the point at fullRadius − r along the same direction, so centre and rim swap, and pixels outside
 * the disc become transparent. The result is then drawn centred on a square of side min(w, h),
 * filled with transparent or the chosen background colour, which trims the longer side; any
 * exception yields null.
 */
package app.effects;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.TransparentParameter;
import util.BitmapUtils;
import android.graphics.PointF;

public class InsideOutEffect extends ImageEffect {

    public InsideOutEffect() {
        effectType = EffectType.InsideOut;
        boolParameters[0] = new TransparentParameter(true);
        choiceParameters[0] = new BackgroundColorParameter();
    }

    @Override
    public Bitmap applyTo(Bitmap input) {
        try {
            int w = input.getWidth(), h = input.getHeight();

            int[] pixels = new int[w * h];
            int[] newPixels = new int[pixels.length];

            input.getPixels(pixels, 0, w, 0, 0, w, h);

            int fillColor = boolParameters[0].enabled ? Color.TRANSPARENT : choiceParameters[0].getColor();

            float centerX = w / 2f, centerY = h / 2f;
            float fullRadius = Math.min(centerX, centerY);

            // inverse pixels to fit inside the square image
            for (int y = 0; y < h; y++) {
                float dy = y - centerY;
                for (int x = 0; x < w; x++) {
                    float dx = x - centerX;
                    float radius = PointF.length(dx, dy);
                    if (radius > fullRadius) {
                        newPixels[y * w + x] = Color.TRANSPARENT;
                        continue;
                    }

                    float angle = (float) Math.atan2(dy, dx);
                    // In a 200×200 image fullRadius is 100, so a pixel 30 from the centre reads
                    // from 70 out, and the centre itself reads the rim.
                    float calculatedRadius = fullRadius - radius;
                    float offsetX = (float) (centerX + calculatedRadius * Math.cos(angle));
                    float offsetY = (float) (centerY + calculatedRadius * Math.sin(angle));
                    newPixels[y * w + x] = bilinearSample(pixels, w, h, offsetX, offsetY, pixels[y * w + x]);
                    // Within the last pixel before the rim, calculatedRadius lies between 0 and 1
                    // and multiplies the alpha; r = 99.5 of 100 halves it.
                    if (radius >= fullRadius - 1)       // softened border to avoid aliasing
                        newPixels[y * w + x] = newPixels[y * w + x] & 0xffffff | (int) ((newPixels[y * w + x] >> 24 & 255) * calculatedRadius) << 24;
                }
            }

            Bitmap result = Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);

            int size = Math.min(w, h);              // make the image square
            Bitmap finalResult = BitmapUtils.createBitmap(size, size, fillColor, false);
            Canvas canvas = new Canvas(finalResult);

            // For a 300×200 image size is 200 and the bitmap is drawn at x = −50, cutting 50
            // columns from each side.
            canvas.drawBitmap(result, (size - w) / 2, (size - h) / 2, null);
            result.recycle();
            return finalResult;
        } catch (Exception e) {
            return null;
        }
    }
}
