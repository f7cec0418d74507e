/*
 * Gives an image an oil-painting look. For each pixel, the neighbours inside a square window of
 * radius Brush Size are sorted by weighted luminance into Coarseness+1 intensity bins. Each bin
 * keeps a count and the channel sums of its members. The pixel then takes the average colour of
 * the most populated bin and keeps its own alpha, and the result is written to a new bitmap.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class OilPaintingEffect extends ImageEffect {
    /**
     * Added to the weighted luminance before binning; nothing in this class assigns it, so it
     * stays 0.
     */
    private int offset;

    public OilPaintingEffect() {
        effectType = EffectType.OilPainting;
        // Brush size
        intParameters[0] = new IntParameter("Brush Size", "", 4, 1, 8);
        // Coarseness
        intParameters[1] = new IntParameter("Coarseness", "", 50, 3, 255);
    }

    @Override
    public Bitmap applyTo(Bitmap image) {
        try {
            int width = image.getWidth();
            int height = image.getHeight();
            int[] data = new int[width * height];
            int[] outData = new int[width * height];
            image.getPixels(data, 0, width, 0, 0, width, height);

            int i, ri, x, y, index;
            int rk, gk, bk;
            int intensity, coarse, curMax, maxIndex;

            int[] intensityCount, sumRed, sumGreen, sumBlue;

            // Coarseness is the highest bin index, so each of the four bin arrays is sized
            // coarse+1 and index coarse stays valid.
            coarse = intParameters[1].getValue();
            intensityCount = new int[coarse + 1];
            sumRed = new int[coarse + 1];
            sumGreen = new int[coarse + 1];
            sumBlue = new int[coarse + 1];

            ri = intParameters[0].getValue();

            // x walks rows (bounded by height) and y walks columns (bounded by width), so a pixel
            // sits at x * width + y.
            for (x = 0; x < height; x++) {

                for (y = 0; y < width; y++) {
                    // The bins are reused for every pixel, so they are cleared before each window
                    // is counted.
                    for (i = 0; i <= coarse; i++) {
                        intensityCount[i] = 0;
                        sumRed[i] = sumGreen[i] = sumBlue[i] = 0;
                    }

                    // The window spans 2*ri+1 rows and columns. Rows above the image are skipped
                    // and the loop stops at the bottom edge. With Brush Size 4, an interior pixel
                    // samples 81 neighbours and a corner pixel samples 25.
                    for (int row = 0; row < (2 * ri + 1); row++) {
                        if (x + row - ri < 0)
                            continue;
                        if (x + row - ri > height - 1)
                            break;
                        for (int col = 0; col < (2 * ri + 1); col++) {
                            if (y + col - ri < 0)
                                continue;
                            if (y + col - ri > width - 1)
                                break;
                            index = data[(x + row - ri) * width
                                    + y + col - ri];
                            rk = (index >> 16) & 0xff;
                            gk = (index >> 8) & 0xff;
                            bk = index & 0xff;
                            // The result indexes the bins and must stay between 0 and coarse. For
                            // example, with offset 0, coarse 50 and r = g = b = 255, this gives 255000
                            // * 50 / 255000 = 50.
                            intensity = ((rk * 299 + gk * 587 + bk * 114) + offset)
                                    * coarse / 255000;
                            intensityCount[intensity]++;
                            sumRed[intensity] += rk;
                            sumGreen[intensity] += gk;
                            sumBlue[intensity] += bk;
                        }
                    }

                    // curMax ends at least 1 because the centre pixel always lies in its own
                    // window. The strict > keeps the lowest bin among ties.
                    curMax = 0;
                    maxIndex = 0;
                    for (i = 0; i <= coarse; i++) {
                        if (intensityCount[i] > curMax) {
                            curMax = intensityCount[i];
                            maxIndex = i;
                        }
                    }

                    index = (x * width) + y;
                    outData[index] = (data[index] & 0xff000000)
                            | ((sumRed[maxIndex] / curMax) << 16 & 0x00ff0000)
                            | ((sumGreen[maxIndex] / curMax) << 8 & 0x0000ff00)
                            | (sumBlue[maxIndex] / curMax & 0xff);
                }
            }
            // Any exception thrown above falls through to the final return of null.
            return Bitmap.createBitmap(outData, width, height, Bitmap.Config.ARGB_8888);
        } catch ( Exception e) {
        }
        return null;
    }
}
