/*
 * Resamples each pixel with bilinearSample from the same ray out of the integer centre, at a
 * distance of √r·m for a pixel r away. A sample falling outside the image has that coordinate set
 * to 0, and randomizing picks a factor from 10 to 50; any exception yields null.
 */
package app.effects;

import android.graphics.Point;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class TimeWarpEffect extends ImageEffect {

    public TimeWarpEffect() {
        effectType = EffectType.TimeWarp;
        intParameters[0] = new IntParameter("Factor", "", 25, 0, 100);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int[] newPixels = new int[w * h];
            // Source distance from the centre is the square root of the distance times m, so the
            // picture is drawn in toward the centre and stretched near it; 0 samples the centre
            // everywhere.
            int m = intParameters[0].getValue();
            Point center = new Point();
            center.x = w / 2;
            center.y = h / 2;

            for (int x = 0; x < w; x++)
                for (int y = 0; y < h; y++) {
                    int dx = x - center.x, dy = y - center.y;
                    double phi = Math.atan2(dy, dx);
                    double rho = Math.hypot(dx, dy);

                    // With m = 25, r = 4 reads from 50 out and r = 625 reads from 625, so pixels
                    // nearer than m² read from farther out and farther ones from nearer in.
                    rho = Math.sqrt(rho) * m;
                    float offsetX = (float) (center.x + rho * Math.cos(phi));
                    float offsetY = (float) (center.y + rho * Math.sin(phi));

                    if (offsetX < 0 || offsetX >= w)
                        offsetX = 0;
                    if (offsetY < 0 || offsetY >= h)
                        offsetY = 0;

                    newPixels[y * w + x] = bilinearSample(pixels, w, h, offsetX, offsetY, pixels[y * w + x]);
                }

            return newPixels;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean reset) {
        randomizeIntParamRange(0, 10, 50);
    }
}
