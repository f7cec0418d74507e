/*
 * Produces a two-layer color-shifted image whose overlay moves right by Shift percent of the
 * width, then applies the user red, green and blue balance, an optional hue turn and an optional
 * vignette, in that order. effectType picks one of two layer recipes. The four private helper
 * effects are reused, with every parameter reassigned before the call that reads it.
 */
package app.zalleza.Artistic;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import app.zalleza.Adjust.BrightnessContrastAdjust;
import app.zalleza.Adjust.HslAdjust;
import app.zalleza.Adjust.RedGreenBlueAdjust;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;

public class HolgaRightFilter extends ImageEffect {
    private RedGreenBlueAdjust colorBalance;
    private BrightnessContrastAdjust levels;
    private HslAdjust hueSaturation;
    private VignetteEffect vignette;


    public HolgaRightFilter(EffectType effectType) {
        super();
        colorBalance = new RedGreenBlueAdjust();
        levels = new BrightnessContrastAdjust();
        hueSaturation = new HslAdjust();
        vignette = new VignetteEffect();
        this.effectType = effectType;
        // Shift runs from 0 to 100 with default 30; Red, Green and Blue run from 0 to 100.
        intParameters[0] = new IntParameter("Shift", "%", 30, 0, 100);
        intParameters[1] = new IntParameter("Hue", "", 0, -180, 180);
        intParameters[2] = new IntParameter("Red", "", 0, 0, 100);
        intParameters[3] = new IntParameter("Green", "", 0, 0, 100);
        intParameters[4] = new IntParameter("Blue", "", 0, 0, 100);
        boolParameters[0] = new BooleanParameter("Vignette", true);
    }


    @Override
    public Bitmap applyTo(Bitmap src) {
        try {
            int width = src.getWidth(), height = src.getHeight();
            Bitmap result;
            // Holga1Right takes the balance-only recipe and any other type takes the levels and
            // hue recipe; every helper call here goes through applyTo.
            if (effectType == EffectType.Holga1Right) {
                colorBalance.intParameters[0].setValue(0);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(-50);
                colorBalance.boolParameters[0].enabled = false;
                result = colorBalance.applyTo(src);

                colorBalance.intParameters[0].setValue(-50);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(25);
                colorBalance.boolParameters[0].enabled = true;
                Bitmap src2 = colorBalance.applyTo(src);
                Canvas canvas = new Canvas(result);
                // With width 1000 and Shift 30 the overlay starts at x = 300, so the left 300
                // columns keep the base layer and the overlay's right 300 fall off the canvas.
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            } else {
                colorBalance.intParameters[0].setValue(-100);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(0);
                colorBalance.boolParameters[0].enabled = false;
                Bitmap src2 = colorBalance.applyTo(src);
                levels.intParameters[0].setValue(30);
                levels.intParameters[1].setValue(140);
                result = levels.applyTo(src2);
                // The balance output is recycled once levels has returned its result.
                src2.recycle();

                hueSaturation.intParameters[0].setValue(180);
                hueSaturation.boolParameters[0].enabled = true;
                src2 = hueSaturation.applyTo(result);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            }

            colorBalance.intParameters[0].setValue(intParameters[2].getValue());
            colorBalance.intParameters[1].setValue(intParameters[3].getValue());
            colorBalance.intParameters[2].setValue(intParameters[4].getValue());
            // The flag is switched off here because the Holga1Right recipe can leave it on.
            colorBalance.boolParameters[0].enabled = false;
            Bitmap src2 = colorBalance.applyTo(result);
            result.recycle();
            result = src2;
            // A hue of 0 skips the hue pass.
            if (intParameters[1].getValue() != 0) {
                hueSaturation.intParameters[0].setValue(intParameters[1].getValue());
                hueSaturation.boolParameters[0].enabled = false;
                src2 = hueSaturation.applyTo(result);
                result.recycle();
                result = src2;
            }

            if (boolParameters[0].enabled) {
                vignette.intParameters[1].setValue(100);
                src2 = vignette.applyTo(result);
                result.recycle();
                result = src2;
            }
            return result;
        } catch (Exception ex) {
            return null;
        }
    }


    @Override
    public void randomize(boolean quick) {
        super.randomize(quick);
        // Shift is then redrawn with randomizeIntParamRange(0, 5, 15) and the vignette is forced
        // on.
        randomizeIntParamRange(0, 5, 15);
        boolParameters[0].enabled = true;
    }
}
