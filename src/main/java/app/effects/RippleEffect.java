/*
 * Ripples the image by scaling each pixel's own coordinates by a factor that oscillates with
 * distance from the centre, then sampling there with bilinearSample; any exception yields null.
 */
package app.effects;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import android.graphics.PointF;

public class RippleEffect extends ImageEffect {

    public RippleEffect() {
        effectType = EffectType.Ripple;
        intParameters[0] = new IntParameter("Amplitude", "", 50, 1, 200);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int[] newPixels = new int[w * h];

            float centerX = w / 2f, centerY = h / 2f;
            float amplitude = intParameters[0].getValue() / 10f;

            for (int y = 0; y < h; y++) {
                float dy = y - centerY;
                for (int x = 0; x < w; x++) {
                    float dx = x - centerX;

                    // Adding 1 and raising r to at least the amplitude keeps the divisions
                    // positive and non-zero; the amplitude parameter's default of 50 is 5 pixels.
                    float r = PointF.length(dx, dy) + 1;
                    if (r < amplitude)
                        r = amplitude;
                    double o = amplitude * Math.sin(r / amplitude);
                    // The scale is capped at 1, so where the sine is positive the pixel stays put,
                    // and elsewhere samples move toward the top-left.
                    float scale = Math.min(1, Math.abs((float) (r + o) / r));
                    float offsetX = x * scale, offsetY = y * scale;
                    if (offsetX < 0 || offsetX >= w)
                        offsetX = x;
                    if (offsetY < 0 || offsetY >= h)
                        offsetY = y;
                    newPixels[y * w + x] = bilinearSample(pixels, w, h, offsetX, offsetY, pixels[y * w + x]);
                }
            }

            return newPixels;
        } catch (Exception e) {
            return null;
        }
    }
}
