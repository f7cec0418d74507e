/*
 * Builds a two-tone offset print. The image is filled with a background color, then the source is
 * thresholded twice through a ThresholdEffect: once in a light color drawn in place, and once in a
 * dark color drawn at 90% opacity and shifted diagonally. The Shift parameter sets the offset, and
 * randomize only recolors the three colors.
 */
package app.zalleza.AndyWarhol;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import app.effects.threshold.ThresholdEffect;
import util.BitmapUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.ThresholdParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class GunsFilter extends ImageEffect {

    /**
     * Slot 0 of choiceParameters is the background, slot 1 the dark shifted layer and slot 2 the
     * light layer; the threshold value and Invert flag are copied into the thresholder on each
     * call.
     */
    public GunsFilter() {
        effectType = EffectType.Guns;
        intParameters[0] = new ThresholdParameter();
        intParameters[1] = new IntParameter("Shift", "", 50, 0, 100);
        boolParameters[0] = new BooleanParameter("Invert", false);
        choiceParameters[0] = new BackgroundColorParameter(160, 32, 16);
        choiceParameters[1] = new ColorParameter("", 28, 22, 18);
        choiceParameters[2] = new ColorParameter("", 218, 218, 232);
    }

    /**
     * Create the Andy Warhol Guns effect from an image.
     *
     * @param srcBitmap The source image.
     * @return a processed image.
     */
    @Override
    public Bitmap applyTo(Bitmap srcBitmap) {
        // Any exception leaves the result as it stands: null if the copy failed, otherwise a
        // partly drawn bitmap.
        Bitmap resultBitmap = null;

        if (srcBitmap == null) {
            return resultBitmap;
        }
        try {
            resultBitmap = BitmapUtils.copy(srcBitmap);
            resultBitmap.eraseColor(choiceParameters[0].getColor());
            Canvas canvas = new Canvas(resultBitmap);

            int w = resultBitmap.getWidth();
            int h = resultBitmap.getHeight();
            int shift = Math.min(w, h);
            // With Shift 50 on a 600x400 image, 400/51 = 7 minus 400/39 = 10 gives -3, so the dark
            // layer moves up-left; Shift 100 gives 400 - 10 = 390.
            shift = shift / (101 - intParameters[1].getValue()) - shift/39;
            ImageEffect thresholder = new ThresholdEffect();

            thresholder.intParameters[0].setValue(intParameters[0].getValue());
            thresholder.boolParameters[0].enabled = boolParameters[0].enabled;
            thresholder.boolParameters[1].enabled = true;

            // Create image in light color
            thresholder.choiceParameters[0].setColor(choiceParameters[2].getColor());
            Bitmap readyBitmap = thresholder.applyTo(srcBitmap);
            canvas.drawBitmap(readyBitmap, 0, 0, null);
            readyBitmap.recycle();

            // Create image in dark color, shifted by the same offset in x and y
            // Draw at 90% opacity
            thresholder.choiceParameters[0].setColor(choiceParameters[1].getColor());
            readyBitmap = thresholder.applyTo(srcBitmap);
            Paint transPaint = new Paint();
            transPaint.setAlpha(255 * 9 / 10);
            // Alpha is 255*9/10 = 229, and the dark layer is drawn after the light one so it lies
            // on top.
            canvas.drawBitmap(readyBitmap, shift, shift, transPaint);
            readyBitmap.recycle();
        } catch (Exception e) {
        }
        return resultBitmap;
    }

    @Override
    public void randomize(boolean toDefault) {
        choiceParameters[0].setColor(PantoneColorPicker.randomLightColor(random));
        choiceParameters[1].setColor(PantoneColorPicker.randomDarkColor(random));
        choiceParameters[2].setColor(PantoneColorPicker.randomPaletteColor(random));
    }
}
