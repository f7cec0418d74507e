/*
 * Shifts the hue and scales the saturation and lightness of each pixel in place through HSL
 * conversion, with an optional left-to-right alpha ramp. processPixels returns null when all three
 * settings are zero, and randomize leaves the gradient flag as it was.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.ColorConverter;
import vmd.zalleza.colorspace.HslColor;

public class HslAdjust extends ImageEffect {

    public HslAdjust() {
        this.effectType = EffectType.HSLCorrection;

        intParameters[0] = new IntParameter("Hue", 0, -180, 180);
        intParameters[1] = new IntParameter("Saturation", "%", 0, -100, 100);
        intParameters[2] = new IntParameter("Luminance", "%", 0, -100, 100);

        boolParameters[0] = new BooleanParameter("Gradient", false, true);
    }

    /**
     * Negative amounts scale the value toward 0, and positive ones move it toward 1 by that
     * percent; 0.6 at +50 becomes 0.6 + 0.4*0.5 = 0.8.
     */
    private float adjustHslComponent(float value, int amount) {
        if (amount < 0)
            value += amount * value / 100;
        else if (amount > 0)
            value += (1.0f - value) * amount / 100;

        return value;
    }

    @Override
    public int[] processPixels(int[] pixels, int w, int h) {
        try {

            int hue = intParameters[0].getValue();
            int saturation = intParameters[1].getValue();
            int lightening = intParameters[2].getValue();

            if (hue == 0 && saturation == 0 && lightening == 0)
                return null;

            for (int i = 0; i < pixels.length; i++) {
                int a0 = pixels[i];
                int a1 = (a0 >> 24) & 0xFF;
                int r = (a0 >> 16) & 0xFF;
                int g = (a0 >> 8) & 0xFF;
                int b = a0 & 0xFF;

                HslColor hsl = ColorConverter.rgbToHsl(r, g, b);
                hsl.setHue(hsl.getHue() + hue);
                hsl.setSaturation(adjustHslComponent(hsl.getSaturation(),
                    saturation));
                hsl.setLightness(adjustHslComponent(hsl.getLightness(),
                    lightening));

                // With Gradient on, alpha is scaled by the pixel's column: 0 at the left edge,
                // rising to the full source alpha at the right edge.
                if (boolParameters[0].enabled)
                    a1 = a1 * (i % w) / (w - 1);

                pixels[i] = ColorConverter.hslToArgb(hsl, a1);
            }

        } catch (Exception ex) {
        }

        return pixels;
    }

    @Override
    public void randomize(boolean mildChange) {
        // The flag is saved before the base randomize and restored after it, so randomizing never
        // toggles the gradient.
        boolean gradient = boolParameters[0].enabled;
        super.randomize(mildChange);
        boolParameters[0].enabled = gradient;
    }
}
