/*
 * Base for blurs done as two one-dimensional passes over a shared integer kernel. Subclasses call
 * buildKernel to fill kernel and kernelSize; applyTo then runs blurHorizontal followed by
 * blurVertical and recycles the intermediate bitmap. Both passes compute a weighted mean of all
 * four ARGB channels, renormalised by the weights of the taps that fall inside the image.
 */
package app.zalleza.Blur;

import android.graphics.Bitmap;

import app.zalleza.ImageEffect;

public abstract class SeparableBlur extends ImageEffect {
    /**
     * Symmetric weights with the largest at index kernelSize/2; both passes index it as
     * kernelSize/2 plus the tap offset.
     */
    protected int[] kernel;
    protected int kernelSum, kernelSize;

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            // If buildKernel has not been called, kernel is null, the pass throws, and the catch
            // below makes applyTo return null.
            Bitmap temp = blurHorizontal(image);
            if (temp != null) {
                Bitmap result = blurVertical(temp);
                temp.recycle();
                return result;
            }
        } catch (Exception e) {
        }
        // null results both when the horizontal pass yields null and when any exception is thrown.
        return null;
    }

    public Bitmap blurHorizontal(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] src = new int[w * h];
        int[] dest = new int[w * h];
        image.getPixels(src, 0, w, 0, 0, w, h);
        // Half-width is capped at half the image width, e.g. kernelSize 41 on a 30-pixel-wide
        // image gives k = 15; the taps used are then the kernel's central ones.
        int k = kernelSize / 2;
        if (k > w / 2) k = w / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int s = 0;
                double rSum = 0, gSum = 0, bSum = 0, aSum = 0;
                for (int j = -k; j <= k; j++) {
                    // Edge pixels use only in-bounds taps and divide by their weight total s. With
                    // kernel 1, 403, 2980, 403, 1, a pixel at x = 0 is averaged over weights 2980,
                    // 403, 1 (s 3384) and so is not darkened by missing neighbours.
                    if (x + j >= 0 && x + j < w) {
                        int cr = kernel[kernelSize / 2 + j];
                        s += cr;
                        int rgb = src[y * w + x + j];
                        int a = (rgb >> 24) & 0xff;
                        int r = (rgb >> 16) & 0xff;
                        int g = (rgb >> 8) & 0xff;
                        int b = rgb & 0xff;
                        aSum += (double) (a * cr);
                        rSum += (double) (r * cr);
                        gSum += (double) (g * cr);
                        bSum += (double) (b * cr);
                    }
                }
                if (s != 0) {
                    rSum /= s;
                    gSum /= s;
                    bSum /= s;
                    aSum /= s;
                }
                int rOut = (int) Math.max(0, Math.min(255, rSum));
                int gOut = (int) Math.max(0, Math.min(255, gSum));
                int bOut = (int) Math.max(0, Math.min(255, bSum));
                int aOut = (int) Math.max(0, Math.min(255, aSum));
                dest[y * w + x] = ((aOut << 24) & 0xFF000000) | ((rOut << 16) & 0xFF0000) | ((gOut << 8) & 0xFF00) | (bOut & 0xFF);
            }
        }
        return Bitmap.createBitmap(dest, w, h, Bitmap.Config.ARGB_8888);
    }

    public Bitmap blurVertical(Bitmap image) {
        int w = image.getWidth(), h = image.getHeight();
        int[] src = new int[w * h];
        int[] dest = new int[w * h];
        image.getPixels(src, 0, w, 0, 0, w, h);
        // Same cap as the horizontal pass, applied to the height.
        int k = kernelSize / 2;
        if (k > h / 2) k = h / 2;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int s = 0;
                double rSum = 0, gSum = 0, bSum = 0, aSum = 0;
                for (int j = -k; j <= k; j++) {
                    if (y + j >= 0 && y + j < h) {
                        int cr = kernel[kernelSize / 2 + j];
                        s += cr;
                        int rgb = src[(y + j) * w + x];
                        int a = (rgb >> 24) & 0xff;
                        int r = (rgb >> 16) & 0xff;
                        int g = (rgb >> 8) & 0xff;
                        int b = rgb & 0xff;
                        aSum += (double) (a * cr);
                        rSum += (double) (r * cr);
                        gSum += (double) (g * cr);
                        bSum += (double) (b * cr);
                    }
                }
                if (s != 0) {
                    rSum /= s;
                    gSum /= s;
                    bSum /= s;
                    aSum /= s;
                }
                int rOut = (int) Math.max(0, Math.min(255, rSum));
                int gOut = (int) Math.max(0, Math.min(255, gSum));
                int bOut = (int) Math.max(0, Math.min(255, bSum));
                int aOut = (int) Math.max(0, Math.min(255, aSum));
                dest[y * w + x] = ((aOut << 24) & 0xFF000000) | ((rOut << 16) & 0xFF0000) | ((gOut << 8) & 0xFF00) | (bOut & 0xFF);
            }
        }
        // The final pass returns a mutable bitmap, as applyTo does, since callers draw on it.
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(dest, 0, w, 0, 0, w, h);
        return result;
    }

    // Builds an odd-sized integer Gaussian kernel whose outermost weights are about 1.
    protected void buildKernel(int size) {
        try {
            final double denominator = size * 2 * size;
            // The denominator comes from the requested size before it is made odd, so size 20
            // becomes a 19-tap kernel computed with denominator 800 rather than 722.
            if (size % 2 == 0) size--;
            if (size < 3) size = 3;
            kernel = new int[size];
            kernelSize = size;
            int j = size / 2;
            // scale is the inverse of the outermost Gaussian weight, so multiplying by it lifts
            // the edge taps to about 1; e.g. size 21 gives denominator 882 and a centre weight of
            // exp(11.34), roughly 84,000.
            double scale = Math.exp((j * j * 100) / denominator);
            kernel[j] = (int) scale;
            kernelSum = (int) scale;
            for (int i = 1; i <= j; i++) {
                double weight = Math.exp((-i * i * 100) / denominator);
                int c = (int) (scale * weight);
                // Truncation can give 0 at the tips, so each weight is floored at 1 and every tap
                // in the kernel contributes.
                c = Math.max(1, c);
                kernel[j - i] = c;
                kernel[j + i] = c;
                kernelSum += c * 2;
            }
        } catch (Exception e) {
        }
    }
}
