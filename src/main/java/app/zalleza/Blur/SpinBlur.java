/*
 * Blurs in circles around the image centre. Each output pixel is the unweighted average of the
 * colours found at the same distance from the centre over an arc of ±radius degrees around its own
 * angle, and it keeps its own alpha. The class inherits from SeparableBlur but builds no kernel
 * and uses neither separable pass. A radius of 0 returns a copy, and any exception returns null.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.zalleza.Parameter.IntParameter;

import util.BitmapUtils;
import android.graphics.PointF;

public class SpinBlur extends SeparableBlur {
    public SpinBlur() {
        effectType = EffectType.SpinBlur;
        intParameters[0] = new IntParameter("Radius", "px", 10, 0, 100);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            int radius = intParameters[0].getValue();
            if (radius == 0) return BitmapUtils.copy(image);
            int w = image.getWidth();
            int h = image.getHeight();
            int[] src = new int[w * h];
            int[] des = new int[w * h];
            image.getPixels(src, 0, w, 0, 0, w, h);
            Point center = new Point();
            center.x = w / 2;
            center.y = h / 2;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double theta = Math.atan2(y - center.y, x - center.x);
                    // theta and dst are the pixel's polar coordinates about the centre. The
                    // sampled arc reaches dst × radius × π/180 pixels to each side, about 17 px at
                    // distance 100 with radius 10, so the blur grows stronger away from the
                    // centre.
                    double dst = PointF.length(x - center.x, y - center.y);
                    int sumA = 0;
                    int sumR = 0;
                    int sumG = 0;
                    int sumB = 0;
                    int num = 0;
                    // Sample along the circle around the centre, one degree per step.
                    for (int i = -radius; i < radius + 1; i++) {
                        // The + x and − x cancel, leaving the centre plus the rotated offset
                        // truncated toward zero; at i = 0 this lands on the pixel itself or one
                        // step from it.
                        int x0 = center.x + x + (int) (dst * Math.cos(i * (Math.PI / 180) + theta)) - x;
                        int y0 = center.y + y + (int) (dst * Math.sin(i * (Math.PI / 180) + theta)) - y;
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
                        // Only the colour channels are averaged; alpha is copied from the pixel
                        // being written.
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
