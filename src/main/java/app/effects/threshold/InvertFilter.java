/*
 * Inverts the red, green and blue channels of every pixel in source through a 256-entry table
 * mapping v to 255 - v, keeping alpha unchanged and returning null.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;

public class InvertFilter extends ImageEffect {

	public InvertFilter() {
		this.effectType = ImageEffect.EffectType.Invert;
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {
			int[] inverter = new int[256];
			
			for (int i = 0; i < 256; i ++) {
				inverter[i] = (255 - i);
			}
			
			for (int j = 0; j < source.length; j ++) {
				source[j] = (source[j] & 0xff000000) | ((inverter[(source[j] >> 16) & 0xff] << 16) & 0xff0000) | 
						((inverter[(source[j] >> 8) & 0xff] << 8) & 0xff00) | (inverter[source[j] & 0xff] & 0xff);
			}
		}
		catch (Exception ex) {
		}
		
		return null;
	}
}
