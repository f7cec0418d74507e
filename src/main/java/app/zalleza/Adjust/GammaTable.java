/*
 * Builds a 256-entry lookup table from the gamma setting and maps each pixel's red, green and blue
 * through it in place, keeping alpha.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class GammaTable extends ImageEffect {

	public GammaTable() {
		setGamma(100);
	}

	public GammaTable(int gamma) {
		setGamma(gamma);
	}

	private void setGamma(int gamma) {
		this.effectType = EffectType.GammaCorrection;
		this.intParameters[0] = new IntParameter("Gamma", gamma, 10, 999);
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			int gamma = intParameters[0].getValue();

			// At 100 the table would be the identity, so the array is left alone and null is
			// returned.
			if (gamma == 100)
				return null;

			int[] table = new int[256];
			// The exponent is 100/gamma, so gamma above 100 brightens: at 200 the exponent is 0.5,
			// and input 64 gives 128.
			double exp = 1 / ((double) gamma / 100.0);

			for (int i = 0; i < 256; i++) {
				double p = i / 255.0;
				int yi = (int) (Math.pow(p, exp) * 255.0 + 0.5);
				yi = Math.min(255, yi);
				table[i] = yi;
			}

			for (int i = 0; i < pixels.length; i++) {
				int a0 = pixels[i];

				int r = table[(a0 >> 16) & 0xFF];
				int g = table[(a0 >> 8) & 0xFF];
				int b = table[a0 & 0xFF];

				int a = a0 & 0xFF000000;
				a |= (r << 16) & 0x00FF0000;
				a |= (g << 8) & 0x0000FF00;
				a |= (b & 0x000000FF);

				pixels[i] = a;
			}

		} catch (Exception ex) {
		}

		return pixels;
	}

}
