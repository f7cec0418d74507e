/*
 * Solarizes pixels in place by inverting each red, green and blue value that lies within Factor of
 * 128, leaving the others and the alpha untouched; the source array is returned.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class SolarizeFilter extends ImageEffect {

	public SolarizeFilter() {
		effectType = ImageEffect.EffectType.Solarize;

		// 0-128
		this.intParameters[0] = new IntParameter("Factor", 64, 0, 128);
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {		
			int ri, gi, bi;
			
			// With threshold 64 the values 64 to 192 are inverted, so 100 becomes 155 while 200
			// stays; threshold 0 touches only 128, and 128 inverts every value.
			int threshold = intParameters[0].getValue();
			
			for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
				ri = (source[pixIndex] >> 16) & 0xff;
				gi = (source[pixIndex] >> 8) & 0xff;
				bi = source[pixIndex] & 0xff;
				
				// Invert channels that lie within 'threshold' of the midpoint
				if (ri >= (128 - threshold) && ri <= (128 + threshold)) {
					ri = 255 - ri;
				}
				
				if (gi >= (128 - threshold) && gi <= (128 + threshold)) {
					gi = 255 - gi;
				}
				
				if (bi >= (128 - threshold) && bi <= (128 + threshold)) {
					bi = 255 - bi;
				}
	
				source[pixIndex] = (source[pixIndex] & 0xff000000) | ((ri << 16) & 0xff0000) | 
						((gi << 8) & 0xff00) | (bi & 0xff);
			}
		}
		catch (Exception ex) {
		}
		
		return source;
	}
}
