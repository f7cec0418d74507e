/*
 * Remaps each pixel's HSL lightness linearly from an input range to an output range, clamping
 * values outside the input range. setBrightness and setContrast each replace both ranges, so one
 * instance holds only one of the two adjustments.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;
import vmd.zalleza.colorspace.ColorConverter;
import vmd.zalleza.colorspace.HslColor;
import androidx.core.math.MathUtils;

public class LevelAdjust extends ImageEffect {

	public class Range {
		public float low;
		public float high;

		public Range(float low, float high) {
			this.low = low;
			this.high = high;
		}
	}

	private Range inputRange = new Range(0.0f, 1.0f);
	private Range outputRange = new Range(0.0f, 1.0f);

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			float a = 0.0f;
			float b = 0.0f;

			float dx = this.inputRange.high - this.inputRange.low;

			// When the input range is empty, every lightness hits one of the two clamp cases, so a
			// and b stay at 0 unused.
			if (dx != 0) {
				float dy = this.outputRange.high - this.outputRange.low;
				a = dy / dx;
				b = this.outputRange.low - a * this.inputRange.low;
			}

			for (int i = 0; i < pixels.length; i++) {

				int a0 = pixels[i];
				int a1 = (a0 >> 24) & 0xFF;
				int r = (a0 >> 16) & 0xFF;
				int g = (a0 >> 8) & 0xFF;
				int b0 = a0 & 0xFF;

				HslColor hsl = ColorConverter.rgbToHsl(r, g, b0);

				float l = hsl.getLightness();

				if (l >= this.inputRange.high)
					hsl.setLightness(this.outputRange.high);
				else if (l <= this.inputRange.low)
					hsl.setLightness(this.outputRange.low);
				else
					hsl.setLightness(a * l + b);

				pixels[i] = ColorConverter.hslToArgb(hsl, a1);
			}

		} catch (Exception ex) {
		}

		return null;
	}

	public void setBrightness(float alpha) {
		alpha = MathUtils.clamp(alpha, -1.0f, 1.0f);

		// >0: lighten
		if (alpha > 0) {
			// At 0.5, lightness 0..0.5 maps to 0.5..1, so 0.25 becomes 0.75. An alpha of 0 takes
			// the darken branch, which is then the identity.
			inputRange = new Range(0.0f, 1 - alpha);
			outputRange = new Range(alpha, 1.0f);

		}
		// <0: darken
		else {
			inputRange = new Range(-alpha, 1.0f);
			outputRange = new Range(0.0f, 1 + alpha);
		}
	}

	public void setContrast(float alpha) {
		alpha = Math.max(0, alpha);

		inputRange = new Range(0.0f, 1.0f);
		outputRange = new Range(0.0f, 1.0f);

		// >100% : increase contrast
		if (alpha > 1.0f) {
			// At 2, input 0.25..0.75 stretches to 0..1. At 0.5 the output shrinks to 0.25..0.75,
			// and at 0 every lightness becomes 0.5.
			float k = 0.5f / alpha;
			inputRange = new Range(0.5f - k, 0.5f + k);
		}
		// <100% : reduce contrast
		else {
			alpha *= 0.5f;
			outputRange = new Range(0.5f - alpha, 0.5f + alpha);
		}
	}

}
