/*
 * Mirrors an image along one axis. A leading part of the source, sized by the X percentage, is
 * copied and then reflected, so the output along that axis is twice that part. Vertical switches
 * from columns to rows. When the output would exceed the ImageCache preview limit, the source is
 * halved once first. Any exception, including one from a zero-size result, makes applyTo return
 * null.
 */
package app.zalleza;

import android.graphics.Bitmap;

import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;

// Зеркало.
public class MirrorEffect extends ImageEffect {

    public MirrorEffect() {
        effectType = EffectType.Mirror;

        // X is a percentage of the width, or of the height when Vertical is on; it defaults to 50
        // within 0 to 100.
        intParameters[0] = new IntParameter("X", "%", 50, 0, 100);

        boolParameters[0] = new BooleanParameter("Vertical", false);
    }

    @Override
    public Bitmap applyTo(Bitmap sourceBitmap) {
        Bitmap bitmap = null;

        try {
            int sourceWidth = sourceBitmap.getWidth();
            int sourceHeight = sourceBitmap.getHeight();

            int x = intParameters[0].getValue();
            boolean vertical = boolParameters[0].enabled;

            // Integer math truncates. Width 1001 with X 50 gives split 500 and an output 1000
            // wide, and X 30 on width 1000 gives split 300 and output 600. X 100 doubles the size,
            // while X 0 gives an empty result that createBitmap rejects, so null is returned.
            int split = (vertical ? sourceHeight : sourceWidth) * x / 100;

            int destinationWidth;
            int destinationHeight;

            if (vertical) {
                destinationWidth = sourceWidth;
                destinationHeight = split * 2;
            } else {
                destinationWidth = split * 2;
                destinationHeight = sourceHeight;
            }

            // Each side is checked against the preview limit. For example, with limit 1200, width
            // 1600 and X 50, the output of 1600 is too wide, so the source is halved to 800 and
            // the output becomes 800.
            boolean needToBoostDownPreview =
                    (destinationWidth > ImageCache.getMaxPreviewSize() ||
                            destinationHeight > ImageCache.getMaxPreviewSize());

            // если итоговое изображение больше допустимого размера, уменьшаем исходное изображение в два раза
            // и применяем эффект к уменьшенной копии.
            Bitmap boostDownPreviewBitmap = null;
            if(needToBoostDownPreview) {
                // Halving is applied once, not repeated until the output fits.
                boostDownPreviewBitmap = Bitmap.createScaledBitmap(sourceBitmap, sourceWidth / 2, sourceHeight / 2, true);

                sourceWidth = sourceWidth / 2;
                sourceHeight = sourceHeight / 2;

                // split and the output size must be recomputed from the halved dimensions;
                // otherwise the loops below would index past the smaller pixel array.
                split = (vertical ? sourceHeight : sourceWidth) * x / 100;
                if (vertical) {
                    destinationWidth = sourceWidth;
                    destinationHeight = split * 2;
                } else {
                    destinationWidth = split * 2;
                    destinationHeight = sourceHeight;
                }
            }

            int[] sourcePixels = new int[sourceWidth * sourceHeight];

            if(!needToBoostDownPreview) {
                sourceBitmap.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            } else {
                boostDownPreviewBitmap.getPixels(sourcePixels, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
            }
            int[] destinationPixels = new int[destinationWidth * destinationHeight];

            if (vertical) {
                // Each of the first split rows is written twice, to row j and to its mirror row
                // destinationHeight-1-j. Because destinationHeight is 2*split, every output row
                // gets filled.
                for (int j = 0; j < split; j++) {
                    for (int i = 0; i < sourceWidth; i++) {
                        int myColor = sourcePixels[j * sourceWidth + i];
                        destinationPixels[j * destinationWidth + i] = myColor;
                        destinationPixels[(destinationHeight - 1 - j) * destinationWidth + i] = myColor;
                    }
                }
            } else {
                // Same pairing by columns: with split 3 and output width 6, columns 0, 1 and 2 map
                // to 5, 4 and 3.
                for (int j = 0; j < sourceHeight; j++) {
                    for (int i = 0; i < split; i++) {
                        int color = sourcePixels[j * sourceWidth + i];
                        destinationPixels[j * destinationWidth + i] = color;
                        destinationPixels[j * destinationWidth + destinationWidth - 1 - i] = color;
                    }
                }
            }

            if(needToBoostDownPreview) {
                // The scaled copy can be released here because its pixels are already in
                // sourcePixels; the caller's bitmap is never recycled.
                boostDownPreviewBitmap.recycle();
            }

            bitmap = Bitmap.createBitmap(destinationPixels,
                    destinationWidth,
                    destinationHeight,
                    Bitmap.Config.ARGB_8888);

        } catch (Exception ignored) {
        }

        return bitmap;
    }

    @Override
    public void randomize(boolean canChangeBounds) {
        super.randomize(canChangeBounds);

        randomizeIntParamRange(0, 40, 80);
    }
}
