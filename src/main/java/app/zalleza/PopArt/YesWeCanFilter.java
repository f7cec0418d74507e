/*
 * Posterizes the image into four colors, dark blue, red, light blue and cream by default, and can
 * add a border in the fourth color. A Contrast value other than 100 first runs GammaAdjust with
 * that value and reads pixels from its result; otherwise pixels come straight from the input. A
 * pixel takes the color of the first threshold (80, 120, 160, 200) under which at least two of its
 * channels fall. The band between 160 and 200 alternates horizontal stripes of light blue and the
 * fourth color. randomize takes all four colors from one palette.
 */
package app.zalleza.PopArt;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.Arrays;

import app.zalleza.Adjust.GammaAdjust;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorPalette2;

public class YesWeCanFilter extends ImageEffect {

    private GammaAdjust contrastFilter;

    public YesWeCanFilter() {
        contrastFilter = new GammaAdjust();
        effectType = EffectType.YesWeCan;
        intParameters[0] = new IntParameter("Contrast","",100,10,400);
        boolParameters[0] = new BooleanParameter("Border",true);
        boolParameters[2] = new BooleanParameter("TextTool",true);
        extraParameters = new ColorParameter[4];
        extraParameters[0] = new ColorParameter("Dark Blue", Color.rgb(0, 50, 77));
        extraParameters[1] = new ColorParameter("Red", Color.rgb(215, 26, 33));
        extraParameters[2] = new ColorParameter("Light Blue",Color.rgb(124, 164, 174));
        extraParameters[3] = new ColorParameter("White", Color.rgb(252, 228, 168));
    }

    /**
     * Example (70, 90, 250): at 80 only red is below, giving false; at 120 red and green are,
     * giving true, so the pixel becomes the red color.
     */
    private boolean atLeastTwoBelow(int th, int r,int g, int b) {
        return (r < th && g < th) || (r < th && b < th) || (g < th && b < th);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        try {
            final int w = bitmap.getWidth();
            final int h = bitmap.getHeight();
            int[] srcPixels = new int[w*h];
            if (intParameters[0].getValue() != 100) {
                contrastFilter.intParameters[0].setValue(intParameters[0].getValue());
                Bitmap tmpBitmap = contrastFilter.applyTo(bitmap);
                tmpBitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);
                tmpBitmap.recycle();
            } else {
                bitmap.getPixels(srcPixels, 0, w, 0, 0, w, h);
            }

            final boolean border = boolParameters[0].enabled;
            // Border width scales with the shorter side: 1000 by 800 gives 800 * 46 / 1348 = 27,
            // for an output of 1054 by 854.
            final int s = border ? Math.min(w, h) * 46 / 1348 : 0;
            // without a border the pixels are converted in place
            int[] pixels = border ? new int[(w + 2*s) * (h + s * 2)] : srcPixels;
            // Filling with the fourth color first means the margin, which the loop never writes,
            // shows that color.
            if (border) Arrays.fill(pixels, extraParameters[3].getColor());

            final int d1r = extraParameters[0].getRed(),    d1g = extraParameters[0].getGreen(),   d1b = extraParameters[0].getBlue();
            final int c1r = extraParameters[1].getRed(),    c1g = extraParameters[1].getGreen(),   c1b = extraParameters[1].getBlue();
            final int l1r = extraParameters[2].getRed(),    l1g = extraParameters[2].getGreen(),   l1b = extraParameters[2].getBlue();
            final int c2r = extraParameters[3].getRed(),    c2g = extraParameters[3].getGreen(),   c2b = extraParameters[3].getBlue();

            // Stripes are 1 + h / 500 rows tall, so h = 1200 gives 3-row stripes; even stripes use
            // light blue.
            final int stripeWidth = 1 + h/500;

            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int mask = srcPixels[y*w+x];
                    final int r = (mask >> 16) & 0xff;
                    final int g = (mask >> 8) & 0xff;
                    final int b = mask & 0xff;

                    int sr,sg,sb;
                    if (atLeastTwoBelow(80,r, g, b)) {
                        sr = d1r; sg = d1g; sb = d1b;
                    } else if (atLeastTwoBelow(120,r, g, b)) {
                        sr = c1r; sg = c1g; sb = c1b;
                    } else if (atLeastTwoBelow(160,r, g, b)) {
                        sr = l1r; sg = l1g; sb = l1b;
                    } else  if (atLeastTwoBelow(200,r, g, b)) {
                        if (((y / stripeWidth)%2) == 0) {
                            sr = l1r; sg = l1g; sb = l1b;
                        } else {
                            sr = c2r; sg = c2g; sb = c2b;
                        }
                    } else {
                        sr = c2r; sg = c2g; sb = c2b;
                    }

                    // With no border s is 0 and dest equals y * w + x, the index just read, so
                    // each pixel is read before it is overwritten.
                    int dest = ((y+s) * (w + s * 2)) + s + x;
                    // Keeps the source alpha and replaces only the RGB channels.
                    pixels[dest] = (mask & 0xff000000) |
                            ((sr << 16) & 0x00ff0000) |
                            ((sg << 8) & 0x0000ff00) |
                            (sb & 0x000000ff);
                }
            }
            // The result is always a new bitmap, and any failure, such as a null input, returns
            // null.
            return Bitmap.createBitmap(pixels, w + s*2, h + s*2, Bitmap.Config.ARGB_8888);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean includeOptions) {
        int[] palette = ColorPalette2.randomPalette(random, true);
        extraParameters[0].setColor(palette[0]);
        extraParameters[1].setColor(palette[1]);
        extraParameters[2].setColor(palette[2]);
        // One coin flip picks palette entry 3; failing that, a second picks entry 4 or plain
        // white.
        extraParameters[3].setColor(random.nextBoolean() ? palette[3] : random.nextBoolean() ? palette[4] : Color.WHITE);
    }

}
