/*
 * Remaps the red, green and blue channels through one 256-entry table shaped by a sine wave,
 * keeping alpha and rewriting the pixel array in place.
 */
package app.zalleza.Artistic;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class PsychedelicEffect extends ImageEffect {

    public PsychedelicEffect() {
        effectType = EffectType.Psychedelic;
        // amount
        intParameters[0] = new IntParameter("Amount", 50, 0, 100);
        // frequency
        intParameters[1] = new IntParameter("Frequency", 20, 0, 40);
    }

    @Override
    public int[] processPixels(int pixels[], int width, int height) {
        try {
            int amount = intParameters[0].getValue();
            int frequency = intParameters[1].getValue();
            int[] lut = new int[256];
            for (int i = 0; i < 256; i++) {
                // The sine completes frequency/10 periods over 0..255; Frequency 20 gives two.
                double f = Math.sin(i / 255.0 * 2.0 * Math.PI * frequency / 10.0);
                double c = (f >= 0) ? (255 - i) : i;
                // Positive sine pushes toward 255 and negative toward 0. For example, i=100, f=0.5
                // and Amount 50 give 100+155*0.25=138.
                lut[i] = (int) Math.min(255, Math.max(0, (i + c * f * amount / 100)));
            }
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = (pixels[i] & 0xff000000) | (lut[(pixels[i] >> 16) & 0xff] << 16) & 0xff0000 |
                        (lut[(pixels[i] >> 8) & 0xff] << 8) & 0xff00 | (lut[pixels[i] & 0xff] & 0xff);
            }
        }
        catch (Exception e) {}
        return null;
    }
}
