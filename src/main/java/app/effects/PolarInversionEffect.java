/*
 * Remaps each pixel by blending polar inversion about the centre with the identity: the offset
 * from the centre is scaled by s = amount·R²/d² + (1 − amount), where R is half the shorter side
 * and d is the offset's length. Each output pixel averages ten sub-pixel samples, and each sample
 * is a bilinear blend of up to four source pixels, with coordinates wrapped around the image
 * edges. The colour channels come from that average, while alpha is kept from the original pixel;
 * any exception yields null.
 */
package app.effects;

import android.graphics.PointF;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class PolarInversionEffect extends ImageEffect {

    public PolarInversionEffect() {
        effectType = EffectType.PolarInversion;
        intParameters[0] = new IntParameter("Amount", "", 100, -200, 200);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int[] newPixels = new int[w * h];

            float centerX = w / 2f, centerY = h / 2f;
            float radius = Math.min(centerX, centerY);
            radius *= radius;
            // Amount 100 gives full inversion (s = R²/d²), 0 gives s = 1 and an unchanged image,
            // and negative amounts push the other way, e.g. −100 gives s = 2 − R²/d².
            float amount = intParameters[0].getValue() / 100f;

            final int iterations = 10;          // higher number results in slower processing and better quality
            PointF[] offsets = new PointF[iterations];
            for (int i = 0; i < iterations; i++) {
                offsets[i] = new PointF(0, 0);
                // For the sub-pixel offsets, x is the fractional part of 3i/10 and y is i/10, so i
                // = 4 gives (0.2, 0.4); the ten points spread over the unit square.
                double l = i * 3.0 / iterations;
                offsets[i].x = (float) (l - (int) l);
                offsets[i].y = (float) (i / (double) iterations);
            }

            float avgX, avgY, avgZ;
            for (int y = 0; y < h; y++) {
                float dy = y - centerY;
                for (int x = 0; x < w; x++) {
                    float dx = x - centerX;
                    avgZ = avgY = avgX = 0;

                    for (int i = 0; i < iterations; i++) {
                        PointF offset = offsets[i];
                        float x2 = dx + offset.x, y2 = dy - offset.y;
                        float d2 = x2 * x2 + y2 * y2;
                        // At the exact centre s = 1 avoids a division by zero. With R = 100 and
                        // amount 1, d = 50 gives s = 4, so the point is read from 200 out.
                        float s = d2 == 0 ? 1 : radius / d2 * amount + (1 - amount);
                        x2 *= s;
                        y2 *= s;
                        float sx = x2 + centerX, sy = y2 + centerY;
                        // A sample within a pixel left of or above the image takes its edge.
                        if (sx > -1 && sx < 0) sx = 0;
                        if (sy > -1 && sy < 0) sy = 0;
                        // Java's % keeps the sign, so negatives are shifted up: with w = 100, sx =
                        // −5.3 floors to −6 and wraps to column 94.
                        int px = (int) Math.floor(sx) % w, py = (int) Math.floor(sy) % h;
                        if (px < 0)
                            px += w;
                        if (py < 0)
                            py += h;
                        float ax, ay, az, t = 0, sumX = 0, sumY = 0, sumZ = 0;
                        ax = sx - (float) Math.floor(sx);
                        ay = sy - (float) Math.floor(sy);
                        az = 1 - ax;

                        int c = pixels[py * w + px];
                        float bx = c >> 16 & 255, by = c >> 8 & 255, bz = c & 255;
                        float p = az * (1 - ay);
                        t += p;
                        sumX += bx * p;
                        sumY += by * p;
                        sumZ += bz * p;

                        // Neighbours past the last column or row are skipped, and t sums only the
                        // weights used, so dividing by t renormalises: at px = w − 1 with ay = 0
                        // only the 1 − ax weight remains, and that pixel's colour comes through
                        // whole.
                        if (px < w - 1) {
                            c = pixels[py * w + px + 1];
                            bx = c >> 16 & 255;
                            by = c >> 8 & 255;
                            bz = c & 255;
                            p = ax * (1 - ay);
                            t += p;
                            sumX += bx * p;
                            sumY += by * p;
                            sumZ += bz * p;
                        }

                        if (py < h - 1) {
                            c = pixels[(py + 1) * w + px];
                            bx = c >> 16 & 255;
                            by = c >> 8 & 255;
                            bz = c & 255;
                            p = az * ay;
                            t += p;
                            sumX += bx * p;
                            sumY += by * p;
                            sumZ += bz * p;
                        }

                        if (px < w - 1 && py < h - 1) {
                            c = pixels[(py + 1) * w + px + 1];
                            bx = c >> 16 & 255;
                            by = c >> 8 & 255;
                            bz = c & 255;
                            p = ax * ay;
                            t += p;
                            sumX += bx * p;
                            sumY += by * p;
                            sumZ += bz * p;
                        }

                        avgX += sumX / t;
                        avgY += sumY / t;
                        avgZ += sumZ / t;
                    }

                    avgX /= iterations;
                    avgY /= iterations;
                    avgZ /= iterations;

                    newPixels[y * w + x] = pixels[y * w + x] >> 24 << 24 | ((int) avgX) << 16 & 0xff0000 | ((int) avgY) << 8 & 0xff00 | (int) avgZ & 255;
                }
            }

            return newPixels;
        } catch (Exception e) {
            return null;
        }
    }
}
