package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Rect;
import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;

public class BaseWarholFilter extends ImageEffect {

    /**
     * Get the source image crop rectangle of the picture to use.
     * Images wider than 2:1 have their sides removed to fit to exactly 2:1.
     * Images with aspect ratio above 1.5 and up to 2:1 are used whole.
     * Other images have their tops and bottoms removed to fit to 12:7.
     *
     * @param srcBitmap Source Bitmap.
     * @return  Source rectangle to use.
     */
    protected Rect cropRect(Bitmap srcBitmap) {
        Rect srcRect;
        int imgWidth = srcBitmap.getWidth();
        int imgHeight = srcBitmap.getHeight();

        // Example: 3000x1000 keeps a 2000x1000 area starting at x = 500.
        if (imgWidth > imgHeight * 2) {
            int goodWidth = imgHeight * 2;
            int dx = (imgWidth - goodWidth) / 2;
            srcRect = new Rect(dx, 0, dx+goodWidth, imgHeight);
        }
        else if (imgWidth > imgHeight * 3 / 2) {
            srcRect = new Rect(0, 0, imgWidth, imgHeight);
        }
        else {
            // Example: 1000x800 keeps 1000x583 from y = 108. Here the width is at most 1.5 times
            // the height, so goodHeight never exceeds imgHeight and dy is never negative.
            int goodHeight = imgWidth * 7 / 12;
            int dy = (imgHeight - goodHeight) / 2;
            srcRect = new Rect(0, dy, imgWidth, dy + goodHeight);
        }
        return srcRect;
    }

    /**
     * Checks the crop width, and twice its height (the size of a two-row grid), against the
     * ImageCache maximum.
     */
    protected boolean needsDownscale(Bitmap srcBitmap) {
        Rect srcRect = cropRect(srcBitmap);
        int maxImageSize = ImageCache.getMaxImageSize();
        return (srcRect.width() > maxImageSize || srcRect.height() * 2 > maxImageSize);
    }
}
