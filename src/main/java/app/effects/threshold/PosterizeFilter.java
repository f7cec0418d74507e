/*
 * Posterizes pixels in place by snapping each red, green and blue value to a multiple of a step
 * size through a 256-entry lookup table; alpha is kept and null returned.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class PosterizeFilter extends ImageEffect {
	
    public PosterizeFilter() {
		this(180);
    }

    public PosterizeFilter(int levels) {
		this.effectType = ImageEffect.EffectType.Posterize;
		
        this.intParameters[0] = new IntParameter("Levels", levels, 1, 255);
    }
    
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {
			int[] precalculatedLevels = new int[256];
			
			// The step is 256 minus Levels, so a higher Levels value gives finer bands; Levels 180
			// gives step 76, and Levels 255 gives step 1, which leaves every value unchanged.
			int levels = 256 - intParameters[0].getValue();
			
			for (int i = 0; i < 256; i ++) {
				// Values past the step's midpoint round up, capped at 255; with step 76, 120
				// becomes 152, 100 becomes 76 and 240 becomes 228.
				if (i % levels > (levels / 2)) {
					precalculatedLevels[i] = Math.min(255, ((i / levels) + 1) * levels);
				}
				else {
					precalculatedLevels[i] = (i / levels) * levels;
				}
			}

			for (int j = 0; j < source.length; j ++) {
				source[j] = (source[j] & 0xff000000) | ((precalculatedLevels[(source[j] >> 16) & 0xff] << 16) & 0xff0000) | 
						((precalculatedLevels[(source[j] >> 8) & 0xff] << 8) & 0xff00) | (precalculatedLevels[source[j] & 0xff] & 0xff);
			}
		}
		catch (Exception ex) {
		}
		
		return null;
	}	
}
