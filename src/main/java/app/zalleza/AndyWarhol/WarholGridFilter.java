/*
 * Composes a two-row poster twice the height of a cropped source. A background of colored blocks
 * is drawn first, then four threshold renders of the same crop in different colors: two side by
 * side in the top row and two horizontally flipped in the bottom row, each shifted sideways. Large
 * sources are downscaled first and cropped to the ratio chosen by cropRect. The shared colorizer
 * is reconfigured before each render, and randomize only recolors the six extraParameters.
 */
package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import app.effects.threshold.ThresholdEffect;
import app.imagefilter.OrientationFilter;
import util.BitmapUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class WarholGridFilter extends BaseWarholFilter {
    /**
     * Reused for every render; only its threshold value and color change per call, while the two
     * boolean flags stay as set in the constructor.
     */
    ThresholdEffect colorizer = new ThresholdEffect();

    public WarholGridFilter() {
        effectType = ImageEffect.EffectType.BrooklynBridge3;
        intParameters[0] = new ThresholdParameter();
        extraParameters = new ColorParameter[6];
        extraParameters[0] = new ColorParameter(32, 96, 160);
        extraParameters[1] = new ColorParameter(192, 32, 32);
        extraParameters[2] = new ColorParameter(160, 180, 64);
        extraParameters[3] = new ColorParameter(64, 140, 210);
        extraParameters[4] = new ColorParameter(16, 32, 128);
        extraParameters[5] = new ColorParameter(32, 32, 32);

        colorizer.boolParameters[0].enabled = false;
        colorizer.boolParameters[1].enabled = true;
    }

    @Override
    public Bitmap applyTo(Bitmap srcBitmap) {
        try {
            Bitmap bmpSrc = srcBitmap;
            // Used only as a flag: non-null means bmpSrc is a downscaled copy owned here and
            // recycled at the end, while the caller's bitmap is left alone.
            Integer scale = null;
            if (needsDownscale(srcBitmap)) {
                bmpSrc = BitmapUtils.downscale(srcBitmap);
                scale = 1;
            }

            Rect srcRect = cropRect(bmpSrc);
            int w = srcRect.width();
            int h = srcRect.height();
            Bitmap bmpGrid = BitmapUtils.createBitmap(w, h * 2, extraParameters[1].getColor(), false);

            Bitmap topCell = BitmapUtils.createBitmap(w, h, extraParameters[2].getColor(), false);
            Bitmap bottomCell = BitmapUtils.createBitmap(w, h, extraParameters[3].getColor(), false);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(extraParameters[1].getColor());
            paint.setAntiAlias(false);
            Canvas canvas = new Canvas(topCell);
            // The rectangle is taller than the cell and is clipped to it, so the top cell becomes
            // a left half in extraParameters[1] and a right half in extraParameters[2].
            canvas.drawRect(new Rect(0, 0, w / 2, h * 4), paint);

            paint.setColor(extraParameters[2].getColor());
            canvas = new Canvas(bottomCell);
            // The bottom cell keeps extraParameters[3] except for its leftmost sixth, which is
            // painted in extraParameters[2].
            canvas.drawRect(new Rect(0, 0, w / 6, h * 2), paint);

            canvas = new Canvas(bmpGrid);
            canvas.drawBitmap(topCell, 0, 0, null);
            canvas.drawBitmap(bottomCell, 0, topCell.getHeight(), null);
            BitmapUtils.recycle(topCell);
            BitmapUtils.recycle(bottomCell);

            Rect r1 = new Rect(0, 0, w, h);
            colorizer.intParameters[0].setValue(intParameters[0].getValue());
            colorizer.choiceParameters[0].setColor(extraParameters[0].getColor());
            Bitmap bmp1 = colorizer.applyTo(bmpSrc);
            Bitmap bmpCrop = BitmapUtils.crop(bmp1, srcRect);
            BitmapUtils.recycle(bmp1);
            // For w = 600 the four layers land at x = 60 and -60 in the top row and -30 and 30 in
            // the bottom row; parts outside the grid are clipped, and later layers cover earlier
            // ones.
            canvas.drawBitmap(bmpCrop, r1, new Rect(w / 10, 0, w / 10 + w, h), null);
            BitmapUtils.recycle(bmpCrop);

            colorizer.choiceParameters[0].setColor(extraParameters[5].getColor());
            bmp1 = colorizer.applyTo(bmpSrc);
            bmpCrop = BitmapUtils.crop(bmp1, srcRect);
            BitmapUtils.recycle(bmp1);
            canvas.drawBitmap(bmpCrop, r1, new Rect(-w / 10, 0, -w / 10 + w, h), null);
            BitmapUtils.recycle(bmpCrop);

            colorizer.choiceParameters[0].setColor(extraParameters[2].getColor());
            bmp1 = colorizer.applyTo(bmpSrc);
            bmpCrop = BitmapUtils.crop(bmp1, srcRect);
            BitmapUtils.recycle(bmp1);
            // The bottom-row copies are mirrored after cropping, so the same cropped area appears
            // reversed.
            OrientationFilter flipFilter = new OrientationFilter(EffectType.FlipHorizontal);
            Bitmap bmpFlip = flipFilter.applyTo(bmpCrop);
            BitmapUtils.recycle(bmpCrop);
            canvas.drawBitmap(bmpFlip, r1, new Rect(-w / 20, h, -w / 20 + w, h * 2), null);
            BitmapUtils.recycle(bmpFlip);

            colorizer.choiceParameters[0].setColor(extraParameters[4].getColor());
            bmp1 = colorizer.applyTo(bmpSrc);
            bmpCrop = BitmapUtils.crop(bmp1, srcRect);
            BitmapUtils.recycle(bmp1);
            flipFilter = new OrientationFilter(EffectType.FlipHorizontal);
            bmpFlip = flipFilter.applyTo(bmpCrop);
            BitmapUtils.recycle(bmpCrop);
            canvas.drawBitmap(bmpFlip, r1, new Rect(w / 20, h, w / 20 + w, h * 2), null);
            BitmapUtils.recycle(bmpFlip);

            if (scale != null) {
                BitmapUtils.recycle(bmpSrc);
            }

            return bmpGrid;
        }
        catch (Exception e) {
        }

        // A null source makes cropRect throw, so it also ends here with null.
        return null;
    }

    @Override
    public void randomize(boolean toDefault) {
        if (randomChance(50)) {
            extraParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[1].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[2].setColor(PantoneColorPicker.randomPaletteColor(random));
            extraParameters[3].setColor(PantoneColorPicker.randomLightColor(random));
            extraParameters[4].setColor(PantoneColorPicker.randomDarkColor(random));
        }
        else {
            // Palette entries are assigned out of order: entry 1 goes to the first layer, 2 to the
            // grid background, 4 to the third layer and the top cell's right half, 3 to the bottom
            // cell, and 0 to the fourth layer.
            int[] colors = ColorPalette2.randomPalette(random, true);
            extraParameters[0].setColor(colors[1]);
            extraParameters[1].setColor(colors[2]);
            extraParameters[2].setColor(colors[4]);
            extraParameters[3].setColor(colors[3]);
            extraParameters[4].setColor(colors[0]);
        }
        // extraParameters[5], the second top-row layer, gets a random dark color whichever branch
        // ran.
        extraParameters[5].setColor(PantoneColorPicker.randomDarkColor(random));
    }
}
