/*
 * Adds random noise to each pixel's color channels in place, using the shared random source and
 * keeping alpha.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.ColorUtil;

public class NoiseAdjust extends ImageEffect {

	public NoiseAdjust() {
		effectType = EffectType.AddNoise;
		intParameters[0] = new IntParameter("Amount", "%", 20, 0, 100);
		boolParameters[0] = new BooleanParameter("Monochromatic", false);
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {

			int amount = intParameters[0].getValue();
			boolean monochromatic = boolParameters[0].enabled;

			// Colored noise offsets each channel independently by nextInt(temp) - temp/2; amount
			// 50 gives temp 5 and offsets from -2 to 2.
			int temp = amount * 10 / 100;

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int bits = y * w + x;
					int a0 = pixels[bits];
					int r0 = (a0 >> 16) & 0xFF;
					int g0 = (a0 >> 8) & 0xFF;
					int b0 = a0 & 0xFF;

					int r1, g1, b1;

					if (monochromatic) {
						// Monochromatic noise draws one fraction p below amount/100 per pixel and
						// applies it to all three channels in the same direction, either scaling
						// them toward black or moving them toward white. Amount 20 gives p up to
						// 0.19.
						float p = random.nextInt(amount) / 100.0f;
						float q = 1.0f - p;

						// darken towards black or lighten towards white
						if (random.nextBoolean()) {
							r1 = ColorUtil.clamp(r0 * q);
							g1 = ColorUtil.clamp(g0 * q);
							b1 = ColorUtil.clamp(b0 * q);
						} else {
							r1 = ColorUtil.clamp((255 - r0) * p + r0);
							g1 = ColorUtil.clamp(g0 + (255 - g0) * p);
							b1 = ColorUtil.clamp(b0 + (255 - b0) * p);
						}

					} else {
						r1 = ColorUtil.clamp(r0 + random.nextInt(temp)
								- temp / 2);
						g1 = ColorUtil.clamp(g0 + random.nextInt(temp)
								- temp / 2);
						b1 = ColorUtil.clamp(b0 + random.nextInt(temp)
								- temp / 2);
					}

					// recombination
					pixels[bits] = (a0 & 0xFF000000)
							| ((r1 << 16) & 0x00FF0000)
							| ((g1 << 8) & 0x0000FF00) | (b1 & 0x000000FF);
				}
			}

		} catch (Exception ex) {
		}

		return null;
	}
}
