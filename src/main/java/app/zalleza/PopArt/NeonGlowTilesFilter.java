/*
 * Scales the source once to tile size, then draws a glow-processed copy of it for each tile onto a
 * white canvas, with margins between tiles. A single GlowAdjust is shared by all tiles, and its
 * color is reset from the tile's extra color before each pass. Any exception returns null.
 */
package app.zalleza.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.zalleza.AndyWarhol.ColorGridFilter;
import app.zalleza.Adjust.GlowAdjust;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;

/**
 * Grid of glow-processed copies of the scaled image, one extra color per tile.
 */
public class NeonGlowTilesFilter extends ImageEffect {

    private GlowAdjust neonAdjust;

    public NeonGlowTilesFilter() {
        neonAdjust = new GlowAdjust(EffectType.NeonGlow);
        effectType = EffectType.NeonGlow2;
        intParameters[0] = new IntParameter("Width","",2,1,4);
        intParameters[1] = new IntParameter("Height","",2,1,4);
        intParameters[2] = new IntParameter("Spacing","%",3,0,10);
        boolParameters[0] = new BooleanParameter("Square",true);
        extraParameters = new ColorParameter[16];
        for (int i = 0; i < extraParameters.length; i++) {
            extraParameters[i] = new ColorParameter(PantoneColorPicker.randomPaletteColor(random));
        }
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        if (bitmap == null) return null;
        try {
            Bitmap tmpBitmap = null;
            final int xCount = intParameters[0].getValue();
            final int yCount = intParameters[1].getValue();
            final int spacing = intParameters[2].getValue();
            final Bitmap collBitmap = ColorGridFilter.scaleToFit(bitmap, xCount, yCount, spacing, boolParameters[0].enabled);
            final int cw = collBitmap.getWidth();
            final int ch = collBitmap.getHeight();
            // The margin is Spacing percent of the mean tile side, as in the tile grid layout.
            final int m = spacing > 0 ? spacing * (cw + ch) / 200 : 0;
            // Each tile has one margin before it and the last has one after. For example, 2 tiles
            // 300 wide with m=9 give 9+309*2 = 627.
            Bitmap srcBitmap = BitmapUtils.createBitmap(m + (cw + m) * xCount, m + (ch + m) * yCount, Color.WHITE, false);
            final Canvas canvas = new Canvas(srcBitmap);
            for (int j = 0; j < yCount; j++) {
                for (int i = 0; i < xCount; i++) {
                    // The row-major index is not wrapped, so it stays within the 16 colors only
                    // while xCount*yCount is at most 16. In a 2x2 grid, the tile at i=1, j=1 uses
                    // color 3.
                    neonAdjust.choiceParameters[0].setColor(extraParameters[j * xCount + i].getColor());
                    tmpBitmap = neonAdjust.applyTo(collBitmap);
                    canvas.drawBitmap(tmpBitmap, m + (cw + m) * i, m + (ch + m) * j, null);
                    // Each glow output is recycled after it is drawn. collBitmap is the input for
                    // every tile and is recycled only after the loop.
                    BitmapUtils.recycle(tmpBitmap);
                }
            }
            collBitmap.recycle();
            return srcBitmap;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean includeOptions) {
        // Only the tile colors change. Grid size, spacing and Square keep their values, and
        // includeOptions is not used.
        for (ColorParameter p : extraParameters) {
            p.setColor(PantoneColorPicker.randomPaletteColor(random));
        }
    }

}
