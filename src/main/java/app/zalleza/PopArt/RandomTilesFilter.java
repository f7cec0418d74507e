/*
 * Lays out a grid of copies of the image on a white sheet with optional gaps, each copy tinted by
 * ColorizeFilter with one of twenty stored colors. ColorGridFilter.scaleToFit supplies a single
 * tile sized for the grid, and every cell tints that same tile with its own color. The constructor
 * calls randomize after creating randomAdjust, which randomize needs, so the colors are set before
 * first use.
 */
package app.zalleza.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.effects.threshold.ColorizeFilter;

import app.zalleza.AndyWarhol.ColorGridFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class RandomTilesFilter extends ImageEffect {

    private ColorizeFilter randomAdjust;

    public RandomTilesFilter() {
        randomAdjust = new ColorizeFilter();
        effectType = EffectType.ColorizeMe;
        intParameters[0] = new IntParameter("Width","",4,1,10);
        intParameters[1] = new IntParameter("Height","",4,1,10);
        intParameters[2] = new IntParameter("Spacing","%",0,0,10);
        intParameters[3] = new IntParameter("Opacity","%",90,0,100);
        boolParameters[0] = new BooleanParameter("Square",false);
        extraParameters = new ColorParameter[20];
        for (int i = 0; i < extraParameters.length; i++)
            extraParameters[i] = new ColorParameter();
        randomize(false);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        if (bitmap == null) return null;
        try {
            final int xCount = intParameters[0].getValue();
            final int yCount = intParameters[1].getValue();
            final int spacing = intParameters[2].getValue();
            final Bitmap collBitmap = ColorGridFilter.scaleToFit(bitmap, xCount, yCount, spacing, boolParameters[0].enabled);
            final int cw = collBitmap.getWidth();
            final int ch = collBitmap.getHeight();
            // The gap is spacing percent of the mean tile side: tiles of 300 by 200 at 5 give 5 *
            // 500 / 200 = 12, so four columns need 12 + 312 * 4 = 1260 pixels, with a gap before
            // each tile and after the last.
            final int m = spacing > 0 ? spacing * (cw + ch) / 200 : 0;
            Bitmap tmpBitmap = BitmapUtils.createBitmap(m + (cw + m) * xCount, m + (ch + m) * yCount, Color.WHITE, false);
            // Opacity goes into the colorize filter's first int parameter and applies to every
            // tile.
            randomAdjust.intParameters[0].setValue(intParameters[3].getValue());
            final Canvas canvas = new Canvas(tmpBitmap);
            for (int j = 0; j < yCount; j++) {
                for (int i = 0; i < xCount; i++) {
                    // Colors follow row-major cell order modulo 20, so cell (row 1, column 2) in a
                    // four-wide grid uses color 6, and grids above 20 cells repeat colors.
                    randomAdjust.choiceParameters[0].setColor(extraParameters[(j * xCount + i) % extraParameters.length].getColor());
                    Bitmap tmpBitmap2 = randomAdjust.applyTo(collBitmap);
                    canvas.drawBitmap(tmpBitmap2, m + (cw + m) * i, m + (ch + m) * j, null);
                    // Each tinted copy is recycled as soon as it is drawn, and the shared tile is
                    // recycled after the loop.
                    BitmapUtils.recycle(tmpBitmap2);
                }
            }
            collBitmap.recycle();
            return tmpBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean includeOptions) {
        // The random start offset 0 to 2 is added to each index before it goes to randomColor, so
        // repeated calls give shifted color sequences.
        final int x = random.nextInt(3);
        for (int i = 0; i < extraParameters.length; i++) {
            extraParameters[i].setColor(randomAdjust.randomColor(random, x + i));
        }
    }

}
