/*
 * Inverts lightness only: each pixel is converted to HSL, its lightness L becomes 1 - L, and it is
 * converted back with its original alpha, in place in source; null is returned.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import vmd.zalleza.colorspace.ColorConverter;
import vmd.zalleza.colorspace.HslColor;

public class InvertLuminanceFilter extends ImageEffect {

	public InvertLuminanceFilter() {
		this.effectType = ImageEffect.EffectType.InvertLuminance;
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		HslColor hsvColor;
		
		int j = 0;
		
		while (j < source.length) {
			// The try sits inside the loop, so a conversion failure leaves just that pixel
			// unchanged and processing continues.
			try {
				hsvColor = ColorConverter.rgbToHsl(
						(source[j] >> 16) & 0xff, (source[j] >> 8) & 0xff, source[j] & 0xff);
				hsvColor.setLightness(1f - hsvColor.getLightness());
				
				source[j] = ColorConverter.hslToArgb(hsvColor, ((source[j] >> 24) & 0xff));
			}
			catch (Exception ex) {
			}
			j ++;
		}
		
		return null;
	}	
}
