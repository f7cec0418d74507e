/*
 * Produces a two-layer color-shifted image, then applies the user red, green and blue balance, an
 * optional hue turn and an optional vignette. The effectType passed to the constructor chooses
 * between two recipes for the layers; both draw a recolored overlay on a base copy, offset
 * sideways by Shift percent of the width. The four helper effects live in fields and are reused,
 * so each parameter is set just before the call that needs it and keeps that value afterwards.
 * applyEffect runs the same steps minus the user balance pass.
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

public class HolgaLeftFilter extends ImageEffect {
    public RedGreenBlueAdjust colorBalance;
    public BrightnessContrastAdjust levels;
    public HslAdjust hueSaturation;
    public VignetteEffect vignette;

    public HolgaLeftFilter(EffectType effectType) {
        super();
        colorBalance = new RedGreenBlueAdjust();
        levels = new BrightnessContrastAdjust();
        hueSaturation = new HslAdjust();
        vignette = new VignetteEffect();
        this.effectType = effectType;
        // Shift runs from -100 to 0, so the overlay moves left; Red, Green and Blue run from 0 to
        // 100.
        intParameters[0] = new IntParameter("Shift", "%", -30, -100, 0);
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
            // For Holga1Left, the base has only the third balance value at -50, and the overlay
            // uses -50, 0, 25 with the flag on. Any other type takes the levels and hue recipe.
            if (effectType == EffectType.Holga1Left) {
                colorBalance.intParameters[0].setValue(0);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(-50);
                colorBalance.boolParameters[0].enabled = false;
                result = colorBalance.applyToMainBitmap(src);

                colorBalance.intParameters[0].setValue(-50);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(25);
                colorBalance.boolParameters[0].enabled = true;
                Bitmap src2 = colorBalance.applyToMainBitmap(src);
                Canvas canvas = new Canvas(result);
                // The offset is width * Shift / 100. With width 1000 and the default -30 the
                // overlay starts at x = -300, covering the left 700 columns while the right 300
                // keep the base.
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            } else {
                colorBalance.intParameters[0].setValue(-100);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(0);
                colorBalance.boolParameters[0].enabled = false;
                Bitmap src2 = colorBalance.applyToMainBitmap(src);
                // Levels 30 and 140 are applied to the balance output, which is recycled once
                // levels has returned.
                levels.intParameters[0].setValue(30);
                levels.intParameters[1].setValue(140);
                result = levels.applyTo(src2);
                src2.recycle();

                // The overlay is the levelled image with hue 180 and the flag on, drawn back onto
                // that same image.
                hueSaturation.intParameters[0].setValue(180);
                hueSaturation.boolParameters[0].enabled = true;
                src2 = hueSaturation.applyToMainBitmap(result);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            }
            // All three balance values and the flag are reassigned, replacing the recipe settings.
            // From here on, each step's input is recycled once the next bitmap is returned.
            colorBalance.intParameters[0].setValue(intParameters[2].getValue());
            colorBalance.intParameters[1].setValue(intParameters[3].getValue());
            colorBalance.intParameters[2].setValue(intParameters[4].getValue());
            colorBalance.boolParameters[0].enabled = false;
            Bitmap src2 = colorBalance.applyTo(result);
            result.recycle();
            result = src2;
            // A hue of 0 skips this pass.
            if (intParameters[1].getValue() != 0) {
                hueSaturation.intParameters[0].setValue(intParameters[1].getValue());
                hueSaturation.boolParameters[0].enabled = false;
                src2 = hueSaturation.applyTo(result);
                result.recycle();
                result = src2;
            }

            if (boolParameters[0].enabled) {
                // The vignette's second parameter is forced to 100 on every run.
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


    /**
     * Same as applyTo except that the user Red, Green and Blue values are never applied; the
     * layers go straight to the optional hue and vignette.
     */
    public Bitmap applyEffect(Bitmap src) {
        try {
            int width = src.getWidth(), height = src.getHeight();
            Bitmap result;
            if (effectType == EffectType.Holga1Left) {
                colorBalance.intParameters[0].setValue(0);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(-50);
                colorBalance.boolParameters[0].enabled = false;
                result = colorBalance.applyToMainBitmap(src);

                colorBalance.intParameters[0].setValue(-50);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(25);
                colorBalance.boolParameters[0].enabled = true;
                Bitmap src2 = colorBalance.applyToMainBitmap(src);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            } else {
                colorBalance.intParameters[0].setValue(-100);
                colorBalance.intParameters[1].setValue(0);
                colorBalance.intParameters[2].setValue(0);
                colorBalance.boolParameters[0].enabled = false;
                Bitmap src2 = colorBalance.applyToMainBitmap(src);
                levels.intParameters[0].setValue(30);
                levels.intParameters[1].setValue(140);
                result = levels.applyTo(src2);
                src2.recycle();

                hueSaturation.intParameters[0].setValue(180);
                hueSaturation.boolParameters[0].enabled = true;
                src2 = hueSaturation.applyToMainBitmap(result);
                Canvas canvas = new Canvas(result);
                canvas.drawBitmap(src2, width * intParameters[0].getValue()/100.f, 0, null);
                src2.recycle();
            }

            if (intParameters[1].getValue() != 0) {
                hueSaturation.intParameters[0].setValue(intParameters[1].getValue());
                hueSaturation.boolParameters[0].enabled = false;
                Bitmap src2 = hueSaturation.applyTo(result);
                result.recycle();
                result = src2;
            }

            if (boolParameters[0].enabled) {
                vignette.intParameters[1].setValue(100);
                Bitmap src2 = vignette.applyTo(result);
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
        // After the generic randomization, Shift is redrawn with randomizeIntParamRange(0, -15,
        // -5) and the vignette is forced on.
        randomizeIntParamRange(0, -15, -5);
        boolParameters[0].enabled = true;
    }
}
