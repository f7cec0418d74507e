/*
 * Blurs along one straight direction: each output pixel is the unweighted mean of 2·radius+1
 * samples taken along a line through it at the chosen angle. The pixel keeps its own alpha.
 * Samples falling outside the image are skipped and the mean is taken over the rest. A radius of 0
 * returns a copy, and any exception returns null.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;

import app.zalleza.ImageEffect;

import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.IntParameter;

import util.BitmapUtils;

public class MotionBlur extends ImageEffect {
    public MotionBlur() {
        effectType = EffectType.MotionBlur;
        intParameters[0] = new AngleParameter(0, 0, 180);
        intParameters[1] = new IntParameter("Radius", "px", 10, 0, 100);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            int ang = intParameters[0].getValue();
            int radius = intParameters[1].getValue();
            if (radius == 0) return BitmapUtils.copy(image);
            int w = image.getWidth();
            int h = image.getHeight();
            int[] src = new int[w * h];
            int[] des = new int[w * h];
            image.getPixels(src, 0, w, 0, 0, w, h);
            // The angle is mirrored as 180 − ang before use. ang 0 gives theta π, so steps run
            // along x (dx −1, dy ≈ 0); ang 90 gives dx ≈ 0, dy 1, a streak down the bitmap's
            // columns.
            double theta = (180 - ang) / 180.0 * Math.PI;
            double dx = Math.cos(theta);
            double dy = Math.sin(theta);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int sumA = 0;
                    int sumR = 0;
                    int sumG = 0;
                    int sumB = 0;
                    int num = 0;
                    for (int i = -radius; i < radius + 1; i++) {
                        // Offsets are truncated toward zero; e.g. ang 45 and i 2 give
                        // (int)(−1.41), (int)(1.41) = −1, +1, so neighbouring steps can land on
                        // the same pixel, which then counts twice.
                        int x0 = (int) (i * dx) + x;
                        int y0 = (int) (i * dy) + y;
                        if (x0 >= 0 && x0 < w && y0 >= 0 && y0 < h) {
                            int c = src[y0 * w + x0];
                            int b = c & 0x000000ff;
                            int g = (c >> 8) & 0x000000ff;
                            int r = (c >> 16) & 0x000000ff;
                            sumR += r;
                            sumG += g;
                            sumB += b;
                            num++;
                        }
                    }
                    if (num == 0) {
                        des[y * w + x] = src[y * w + x];
                    } else {
                        // Alpha is not averaged; the centre pixel's alpha is copied.
                        sumA = ((src[y * w + x] >> 24) & 0xff);
                        sumR = sumR / num;
                        sumG = sumG / num;
                        sumB = sumB / num;
                        sumA = sumA << 24 & 0xff000000;
                        sumR = sumR << 16 & 0x00ff0000;
                        sumG = sumG << 8 & 0x0000ff00;
                        sumB = sumB & 0x000000ff;
                        des[y * w + x] = sumA | sumR | sumG | sumB;
                    }
                }
            }
            Bitmap result = Bitmap.createBitmap(des, w, h, Bitmap.Config.ARGB_8888);
            return result;
        } catch (Exception ex) {
            return null;
        }
    }
}
