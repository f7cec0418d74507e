/*
 * Smooths an image while keeping edges, using a Gaussian-weighted average in which, per channel,
 * only neighbours close in value to the centre pixel count. applyTo builds the kernel from the
 * Radius parameter and runs the thresholded horizontal pass. It then rotates the result a quarter
 * turn, runs the same pass again to blur what were columns, and rotates back. Each intermediate
 * bitmap is recycled once the next one exists.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;

import app.imagefilter.OrientationFilter;

import app.zalleza.Parameter.IntParameter;

import util.BitmapUtils;

public class EdgePreservingBlur extends SeparableBlur {
    public EdgePreservingBlur() {
        effectType = EffectType.EdgePreservingBlur;
        intParameters[0] = new IntParameter("Radius", "px", 20, 5, 200);
        // Threshold is the largest per-channel difference, in 0–255 units, that a neighbour may
        // have from the centre pixel and still be averaged in.
        intParameters[1] = new IntParameter("Threshold", "", 10, 0, 100);
    }


    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        try {
            int radius = intParameters[0].getValue();
            if (radius == 0) {
                return BitmapUtils.copy(bitmap);
            }
            // The radius is used directly as the kernel size, so the default 20 becomes 19 taps (9
            // either side), and the minimum 5 gives weights 1, 403, 2980, 403, 1.
            buildKernel(radius);

            // Vertical pass is done as a horizontal pass on the rotated image.
            Bitmap hb = blurHorizontal(bitmap);
            if (hb == null) return hb;

            // Rotate90 turns columns into rows so blurHorizontal can serve as the vertical pass;
            // Rotate270 afterwards turns the image back.
            OrientationFilter orientationEffect = new OrientationFilter(EffectType.Rotate90);
            Bitmap rot = orientationEffect.applyTo(hb);
            hb.recycle();
            if (rot == null) return null;

            hb = blurHorizontal(rot);
            rot.recycle();
            if (hb == null) return hb;

            orientationEffect = new OrientationFilter(EffectType.Rotate270);
            rot = orientationEffect.applyTo(hb);
            hb.recycle();
            return rot;
        } catch (Exception e) {
        }
        // Any exception falls through to here, and the caller gets back the same bitmap object it
        // passed in, not a copy.
        return bitmap;
    }

    // Only neighbours whose channel value is within the threshold of the centre pixel contribute.
    @Override
    public Bitmap blurHorizontal(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] src = new int[w * h];
        int[] dest = new int[w * h];
        image.getPixels(src, 0, w, 0, 0, w, h);
        // The comparison is inclusive: with t = 0 only taps equal to the centre pixel qualify, so
        // the centre pixel always contributes.
        int t = intParameters[1].getValue();
        // As in the plain pass, taps beyond half the image width are dropped.
        int k = kernelSize / 2;
        if (k > w / 2) k = w / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int c = src[y * w + x];
                int ca = (c >> 24) & 0xff;
                int cr = (c >> 16) & 0xff;
                int cg = (c >> 8) & 0xff;
                int cb = c & 0xff;
                double aSum = 0, rSum = 0, gSum = 0, bSum = 0;
                int aK = 0, rK = 0, gK = 0, bK = 0;
                for (int j = -k; j <= k; j++) {
                    if (x + j >= 0 && x + j < w) {
                        c = src[y * w + x + j];
                        int a = (c >> 24) & 0xff;
                        int r = (c >> 16) & 0xff;
                        int g = (c >> 8) & 0xff;
                        int b = c & 0xff;
                        // Each channel keeps its own weight total, so a channel whose neighbours
                        // mostly differ is averaged over fewer taps; e.g. with centre red 100 and
                        // t 10, a red 108 neighbour counts but a red 120 does not.
                        int ck = kernel[kernelSize / 2 + j];
                        if (Math.abs(a - ca) <= t) {
                            aSum += a * ck;
                            aK += ck;
                        }
                        if (Math.abs(r - cr) <= t) {
                            rSum += r * ck;
                            rK += ck;
                        }
                        if (Math.abs(g - cg) <= t) {
                            gSum += g * ck;
                            gK += ck;
                        }
                        if (Math.abs(b - cb) <= t) {
                            bSum += b * ck;
                            bK += ck;
                        }
                    }
                }
                // Each sum is divided only by the weights of the taps that passed that channel's
                // test, so rejected neighbours neither add colour nor dilute the mean.
                if (aK != 0) aSum /= aK;
                if (rK != 0) rSum /= rK;
                if (gK != 0) gSum /= gK;
                if (bK != 0) bSum /= bK;
                int aOut = (int) Math.max(0, Math.min(255, aSum));
                int rOut = (int) Math.max(0, Math.min(255, rSum));
                int gOut = (int) Math.max(0, Math.min(255, gSum));
                int bOut = (int) Math.max(0, Math.min(255, bSum));
                dest[y * w + x] = ((aOut << 24) & 0xFF000000) | ((rOut << 16) & 0xFF0000) | ((gOut << 8) & 0xFF00) | (bOut & 0xFF);
            }
        }
        return Bitmap.createBitmap(dest, w, h, Bitmap.Config.ARGB_8888);
    }
}
