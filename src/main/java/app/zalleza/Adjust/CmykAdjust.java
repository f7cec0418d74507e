/*
 * Shifts each pixel's cyan, magenta, yellow and key components by a separate percent, converting
 * RGB to CMYK and back through ColorConverter while keeping alpha. processPixels edits the pixel
 * array in place and returns it, or returns null when all four percents are zero.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.CmykColor;
import vmd.zalleza.colorspace.ColorConverter;

public class CmykAdjust extends ImageEffect {

	public CmykAdjust() {
		this.effectType = EffectType.CyanMagentaYellowKey;

		// All four parameters share the range -100..100 percent with 0 as neutral, and
		// processPixels reads them by these indexes.
		intParameters[0] = new IntParameter("Cyan", "%", 0, -100, 100);
		intParameters[1] = new IntParameter("Magenta", "%", 0, -100, 100);
		intParameters[2] = new IntParameter("Yellow", "%", 0, -100, 100);
		intParameters[3] = new IntParameter("Key", "%", 0, -100, 100);
	}

	/**
	 * Same curve as ChannelAdjust on a 0..1 component: -100 gives 0, 100 gives 1, and 50 on 0.4
	 * gives 0.7.
	 */
	private double adjustComponent(double value, int amount) {
		if (amount < 0)
			value += amount * value / 100;
		else if (amount > 0)
			value += (1 - value) * amount / 100;
		return value;
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			int cyan = intParameters[0].getValue();
			int magenta = intParameters[1].getValue();
			int yellow = intParameters[2].getValue();
			int key = intParameters[3].getValue();

			// The OR of the four values is zero only when all four are zero.
			if (0 == (cyan | magenta | yellow | key))
				return null;

			for (int i = 0; i < pixels.length; i++) {
				int a0 = pixels[i];
				int r0 = (a0 >> 16) & 0xFF;
				int g0 = (a0 >> 8) & 0xFF;
				int b0 = a0 & 0xFF;

				CmykColor cmyk = ColorConverter.rgbToCmyk(r0, g0, b0);
				cmyk.setCyan(adjustComponent(cmyk.getCyan(), cyan));
				cmyk.setMagenta(adjustComponent(cmyk.getMagenta(), magenta));
				cmyk.setYellow(adjustComponent(cmyk.getYellow(), yellow));
				cmyk.setBlack(adjustComponent(cmyk.getBlack(), key));

				// Alpha carries over unchanged; only colour passes through CMYK.
				int a1 = (a0 >> 24) & 0xFF;
				pixels[i] = ColorConverter.cmykToArgb(cmyk, a1);
			}

		} catch (Exception ex) {
		}

		// If an exception stops the loop, the array comes back with only the pixels before that
		// point changed.
		return pixels;
	}

}
