/*
 * Turns the image into a two-tone poster whose color pair changes across six vertical bands. Each
 * pixel's gray level, summed from GrayscaleFilter's per-channel tables, is compared with the
 * threshold to give a mask of 0 or 255. blendColor uses the mask to pick one of the band's two
 * colors and keeps the pixel's own alpha. Band edges are fixed fractions of the width, so the
 * layout scales with any image width. randomize fills the five extra colors either in palette
 * order or in a fixed reordering.
 */
package app.zalleza.PopArt;

import android.graphics.Color;

import app.effects.threshold.GrayscaleFilter;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;

public class PopArtGirlsFilter extends ImageEffect {

    public PopArtGirlsFilter() {
        effectType = EffectType.PopArtGirls;
        intParameters[0] = new ThresholdParameter();
        boolParameters[0] = new BooleanParameter("Invert",false);
        extraParameters = new ColorParameter[5];
        extraParameters[0] = new ColorParameter(88, 54, 26);
        extraParameters[1] = new ColorParameter(206, 139, 84);
        extraParameters[2] = new ColorParameter(92, 65, 31);
        extraParameters[3] = new ColorParameter(242, 226, 211);
        extraParameters[4] = new ColorParameter(59, 36, 18);
    }

    /**
     * Mixes the two colors with weight ratio1 / 255 for the first, using integer division. Here
     * ratio1 is only 0 or 255, so the result is exactly the second or the first color, for example
     * r = r1 * 255 / 255 = r1.
     */
    private int blendColor(final int alpha, final int ratio1, final int r1, final int g1, final int b1,
                           final int r2, final int g2, final int b2) {

        final int ratio2 = (255 - ratio1);

        final int r = (r1 * ratio1 + r2 * ratio2) / 255;
        final int g = (g1 * ratio1 + g2 * ratio2) / 255;
        final int b = (b1 * ratio1 + b2 * ratio2) / 255;

        return Color.argb(alpha, r, g, b);
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {
            int threshold = intParameters[0].getValue();
            boolean inverse = boolParameters[0].enabled;

            // Band edges sit at 60, 77, 186, 330 and 390 out of 444 of the width, so w = 888 gives
            // 120, 154, 372, 660 and 780; each edge column belongs to the band on its left because
            // the tests use <=.
            final int x1 = w * 60 / 444;
            final int x2 = w * (60 + 17) / 444;
            final int x3 = w * (60 + 17 + 109) / 444;
            final int x4 = w * (60 + 17 + 109 + 144) / 444;
            final int x5 = w * (60 + 17 + 109 + 144 + 60) / 444;

            // colors
            final int c1r = (extraParameters[0].getColor() >> 16) & 0xff;
            // Only the RGB channels of the extra colors are used; their alpha is dropped in favour
            // of each pixel's own.
            final int c1g = (extraParameters[0].getColor() >> 8) & 0xff;
            final int c1b = extraParameters[0].getColor() & 0xff;

            final int c2r = (extraParameters[1].getColor() >> 16) & 0xff;
            final int c2g = (extraParameters[1].getColor() >> 8) & 0xff;
            final int c2b = extraParameters[1].getColor() & 0xff;

            final int c3r = (extraParameters[2].getColor() >> 16) & 0xff;
            final int c3g = (extraParameters[2].getColor() >> 8) & 0xff;
            final int c3b = extraParameters[2].getColor() & 0xff;

            final int c4r = (extraParameters[3].getColor() >> 16) & 0xff;
            final int c4g = (extraParameters[3].getColor() >> 8) & 0xff;
            final int c4b = extraParameters[3].getColor() & 0xff;

            final int c5r = (extraParameters[4].getColor() >> 16) & 0xff;
            final int c5g = (extraParameters[4].getColor() >> 8) & 0xff;
            final int c5b = extraParameters[4].getColor() & 0xff;

            final float[] rw = GrayscaleFilter.redWeights();
            final float[] gw = GrayscaleFilter.greenWeights();
            final float[] bw = GrayscaleFilter.blueWeights();

            int pos = 0;
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int color = pixels[pos];
                    int alpha = (color >> 24) & 0xff;
                    final int g = (int) (rw[(color >> 16) & 0xff] + gw[(color >> 8) & 0xff] + bw[color & 0xff]);
                    // The XOR binds before the conditional, so dark pixels (gray below the
                    // threshold) get mask 255 and the band's first color, and Invert swaps this.
                    int mask = (g < threshold) ^ inverse ? 255 : 0;

                    // Bands one and three both use colors one and two, band five reverses that
                    // pair, and bands two, four and six bring in colors five, three and four.
                    if (x <= x1) {
                        pixels[pos] = blendColor(alpha, mask, c1r, c1g, c1b, c2r, c2g, c2b);
                    } else if (x <= x2) {
                        pixels[pos] = blendColor(alpha, mask, c5r, c5g, c5b, c3r, c3g, c3b);
                    } else if (x <= x3) {
                        pixels[pos] = blendColor(alpha, mask, c1r, c1g, c1b, c2r, c2g, c2b);
                    } else if (x <= x4) {
                        pixels[pos] = blendColor(alpha, mask, c5r, c5g, c5b, c4r, c4g, c4b);
                    } else if (x <= x5) {
                        pixels[pos] = blendColor(alpha, mask, c2r, c2g, c2b, c1r, c1g, c1b);
                    } else {
                        pixels[pos] = blendColor(alpha, mask, c3r, c3g, c3b, c2r, c2g, c2b);
                    }
                    pos++;
                }
            }
        } catch (Exception e) {
        }
        // The input array is modified in place and returned; an exception inside the loop leaves
        // it only partly converted.
        return pixels;
    }

    @Override
    public void randomize(boolean includeOptions) {
        // Both branches index palette entries up to 4, so the palette must hold at least five
        // colors.
        if (randomChance(25)) {
            boolParameters[0].enabled = random.nextBoolean();
            int[] palette = ColorPalette2.randomPalette(random, false);
            for (int i = 0; i < 5; i++)
                extraParameters[i].setColor(palette[i]);
        } else {
            // This branch turns Invert off and reorders the palette, putting entry 0 into the
            // fifth extra color and entry 4 into the fourth.
            boolParameters[0].enabled = false;
            int[] palette = ColorPalette2.randomPalette(random, true);

            extraParameters[0].setColor(palette[1]);
            extraParameters[1].setColor(palette[3]);
            extraParameters[2].setColor(palette[2]);
            extraParameters[3].setColor(palette[4]);
            extraParameters[4].setColor(palette[0]);
        }
    }

}
