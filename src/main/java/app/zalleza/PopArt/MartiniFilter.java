/*
 * Builds a square poster of concentric rings alternating between the foreground and background
 * colors (or cycling through a random palette), with a thin frame at the edge and a central disc
 * filled with a two-color threshold rendering of the input. applyTo sizes the square from the
 * shorter image side with updateSize. If the square exceeds the preview limit, it downscales the
 * input and sizes again. The threshold effect receives this effect's threshold and colors just
 * before it runs, so colors replaced by random mode reach it too.
 */
package app.zalleza.PopArt;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.effects.threshold.ThresholdEffect;

import app.zalleza.ImageCache;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ForegroundColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.ColorPalette2;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.PaintFactory;

public class MartiniFilter extends ImageEffect {

    private ThresholdEffect filter;
    int size;
    private float diameter;
    private float lineWidth;

    public MartiniFilter() {
        effectType = EffectType.Martini;
        intParameters[0] = new ThresholdParameter();
        boolParameters[0] = new BooleanParameter("Random colors",false);
        choiceParameters[0] = new ForegroundColorParameter(Color.BLACK);
        choiceParameters[1] = new BackgroundColorParameter(Color.WHITE);
        filter = new ThresholdEffect();
    }

    /**
     * Example: shorter side 1000 gives diameter 900, lineWidth 28.125 and size (int)(900 + 506.25)
     * = 1406, leaving nine ring widths around the disc on each side.
     */
    private void updateSize(float w, float h) {
        diameter = 9 * Math.min(w,h) / 10f;
        lineWidth = diameter / 32f;
        size = (int) (diameter + lineWidth * 18);
    }

    @Override
    public Bitmap applyTo(Bitmap bitmap) {
        try {
            updateSize(bitmap.getWidth(), bitmap.getHeight());
            Bitmap tmpBitmap = null;
            boolean downscaled = false;
            if (size > ImageCache.getMaxPreviewSize()) {
                tmpBitmap = BitmapUtils.downscale(bitmap);
                // Records that tmpBitmap is a separate copy, so it is recycled after filtering and
                // the caller's bitmap is left alone.
                downscaled = true;
                updateSize(tmpBitmap.getWidth(), tmpBitmap.getHeight());
            } else {
                tmpBitmap = bitmap;
            }
            final boolean rndColors = boolParameters[0].enabled;
            final int[] palette = rndColors ? ColorPalette2.randomPalette(random, true) : null;
            if (rndColors) {
                // Random mode overwrites the stored colors with the palette's first and last
                // entries, so they persist after this call.
                choiceParameters[0].setColor(palette[0]);
                choiceParameters[1].setColor(palette[palette.length-1]);
            };
            Bitmap bm = BitmapUtils.createBitmap(size, size, choiceParameters[1].getColor(), false);
            Canvas c = new Canvas(bm);
            Paint redPaint = PaintFactory.createPaint(choiceParameters[0].getColor(), true);
            Paint whitePaint = PaintFactory.createPaint(choiceParameters[1].getColor(), true);
            // Rings must reach the corners, which lie half the size times root two from the
            // centre; size 1406 with lineWidth 28.125 gives (int)(994.2 / 28.125 + 1) = 36.
            int maxI = (int) (((size/2) * Math.sqrt(2)) / lineWidth + 1);
            // Circles are drawn largest first, so each smaller one covers the inside of the
            // previous and leaves a band lineWidth wide.
            for (int i = maxI; i >= 0; i--) {
                float d = diameter/2 + i * lineWidth;
                if (rndColors && palette != null) {
                    // The index runs from 1 to length minus 1, skipping the background entry; a
                    // palette shorter than two entries makes the modulo fail and the method
                    // returns null.
                    redPaint.setColor(palette[i % (palette.length - 1) + 1]);
                    c.drawCircle(size / 2, size / 2, d, redPaint);
                } else {
                    c.drawCircle(size/2, size/2, d, (i%2==0) ? whitePaint : redPaint);
                }
            }
            // In random mode redPaint still holds palette[1] from the i = 0 ring, so the frame
            // takes that color.
            c.drawRect(0, 0, size, lineWidth, redPaint);
            c.drawRect(0, size - lineWidth, size, size, redPaint);
            c.drawRect(0, 0, lineWidth, size, redPaint);
            c.drawRect(size - lineWidth, 0, size, size, redPaint);
            filter.intParameters[0].setValue(intParameters[0].getValue());
            filter.choiceParameters[0].setColor(choiceParameters[0].getColor());
            filter.choiceParameters[1].setColor(choiceParameters[1].getColor());
            Bitmap filterBitmap = filter.applyTo(tmpBitmap);
            if (downscaled) BitmapUtils.recycle(tmpBitmap);
            // The shader offsets centre the filtered image in the square, and the disc of radius
            // diameter / 2 exposes it over the innermost rings.
            c.drawCircle(size / 2, size / 2, diameter / 2,
                    PaintFactory.createShaderPaint(filterBitmap, (size-filterBitmap.getWidth())/2, (size-filterBitmap.getHeight())/2));
            BitmapUtils.recycle(filterBitmap);
            return bm;
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void randomize(boolean includeOptions) {
        // includeOptions is ignored; each call resets random mode and both colors.
        boolParameters[0].enabled = random.nextBoolean();
        choiceParameters[0].setColor(randomChance(25) ? Color.BLACK : PantoneColorPicker.randomDarkColor(random));
        choiceParameters[1].setColor(randomChance(25) ? Color.WHITE : PantoneColorPicker.randomColor(random));
    }

}
