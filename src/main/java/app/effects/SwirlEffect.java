/*
 * Swirls the disc inscribed in the image: a pixel at angle α and distance d from the centre
 * samples at angle α + angle·(1 − d/maxSize)², so rotation is full at the centre and fades to none
 * at the rim, while pixels outside keep their place. Sample points are clamped into the image and
 * read with bilinearSample; any exception yields null.
 */
package app.effects;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.AngleParameter;
import android.graphics.PointF;

public class SwirlEffect extends ImageEffect {

    public SwirlEffect() {
        effectType = EffectType.Swirl;
        intParameters[0] = new AngleParameter(90);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int[] newPixels = new int[w * h];

            float centerX = w / 2f, centerY = h / 2f;
            float maxSize = Math.min(centerX, centerY);
            float angle = intParameters[0].getValue() * 2 * 3.1415927F / 360;

            for (int x = 0; x < w; x++) {
                float dx = x - centerX;
                for (int y = 0; y < h; y++) {
                    float dy = y - centerY;
                    float dist = PointF.length(dx, dy);
                    float offsetX = x, offsetY = y;

                    float alpha = (float) Math.atan2(dy, dx);
                    float beta = 1 - dist / maxSize;
                    if (beta > 0) {   // only inside the swirl radius
                        // At half the radius beta is 0.5, so a 90° setting rotates by 22.5° there.
                        float theta = alpha + angle * beta * beta;
                        offsetX = centerX + dist * (float) Math.cos(theta);
                        offsetY = centerY + dist * (float) Math.sin(theta);
                    }

                    //make sure the offsets are valid
                    offsetX = Math.max(0, Math.min(w - 1, offsetX));
                    offsetY = Math.max(0, Math.min(h - 1, offsetY));
                    newPixels[y * w + x] = bilinearSample(pixels, w, h, offsetX, offsetY, pixels[y * w + x]);
                }
            }

            return newPixels;
        } catch (Exception e) {
            return null;
        }
    }
}
