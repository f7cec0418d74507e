/*
 * Produces a radial zoom blur: each pixel is replaced by the unweighted mean of samples along the
 * line through it and the image centre. The sampled length grows from nothing at the centre to
 * radius steps either way at the corners. The pixel's own alpha is kept and samples outside the
 * image are skipped. A radius of 0 returns a copy, and any exception returns null.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;
import android.graphics.Point;

import app.zalleza.ImageEffect;

import app.zalleza.Parameter.IntParameter;

import util.BitmapUtils;
import android.graphics.PointF;

public class ZoomBlur extends ImageEffect {
	public ZoomBlur() {
    	effectType = EffectType.ZoomBlur;
    	intParameters[0] = new IntParameter("Radius","px",50, 0, 100);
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
            // maxDst is the centre-to-corner distance computed from the integer half width and
            // height, e.g. √(100² + 50²) ≈ 111.8 for a 200 × 100 image.
            double maxDst = PointF.length(w / 2, h / 2);
            Point center = new Point();
            center.x = w / 2;
            center.y = h / 2;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    double dx = x - center.x;
                    double dy = y - center.y;
                    double dst = PointF.length(x - center.x, y - center.y);

                    // The centre pixel has no direction to blur along, and the normalisation below
                    // would divide by zero.
                    if (dst == 0) {
                        des[y * w + x] = src[y * w + x];
                        continue;
                    }
                    // dx, dy become the unit vector pointing away from the centre, so negative i
                    // steps one pixel inward and positive i one pixel outward.
                    dx = dx / dst;
                    dy = dy / dst;
                    int num = 0;
                    int sumA = 0;
                    int sumR = 0;
                    int sumG = 0;
                    int sumB = 0;
                    // Blur length grows with the distance from the centre.
                    int r = (int) (radius * dst / maxDst);
                    // In the 200 × 100 example with radius 50, a pixel 55.9 from the centre gets r
                    // = 25, which means 51 samples. Pixels near the centre get r = 0 and sample
                    // only themselves, so they keep their own colour.
                    for (int i = -r; i < r + 1; i++) {
                        int x0 = (int) (x + i * dx);
                        int y0 = (int) (y + i * dy);
                        if (x0 >= 0 && x0 < w && y0 >= 0 && y0 < h) {
                            int c = src[y0 * w + x0];
                            int b = c & 0x000000ff;
                            int g = (c >> 8) & 0x000000ff;
                            int rr = (c >> 16) & 0x000000ff;
                            sumR += rr;
                            sumG += g;
                            sumB += b;
                            num++;
                        }
                    }
                    if (num == 0) {
                        des[y * w + x] = src[y * w + x];
                    } else {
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
