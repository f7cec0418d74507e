/*
 * Applies a sepia tone in place: the pixels are first turned gray by a GrayscaleFilter, then each
 * gray value gets fixed offsets per channel and is blended with the gray pixel by the Strength
 * percentage. Alpha is kept and the same array is returned.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;

public class SepiaFilter extends ImageEffect {

	public SepiaFilter() {
		effectType = ImageEffect.EffectType.Sepia;
		
		this.intParameters[0] = new IntParameter("Strength", "%", 80, 0, 100);
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {			
			// The new GrayscaleFilter has strength 100 and invert off, so source is fully gray
			// first; ri, gi and bi below are therefore equal, and the blend mixes sepia with gray
			// rather than with the original color.
			GrayscaleFilter gray = new GrayscaleFilter();
			gray.processPixels(source, pixelsWidth, pixelsHeight);

			int avg, ri, gi, bi;
			float r, g, b;
			
			int strength = intParameters[0].getValue();
			int invAlpha = 100 - strength;
			
			float[] weightsRedShade = new float[256];
			float[] weightsGreenShade = new float[256];
			float[] weightsBlueShade = new float[256];
			
			for (int i = 0; i < 256; i ++) {
				weightsRedShade[i] = 0.299f * i;
				weightsGreenShade[i] = 0.587f * i;
				weightsBlueShade[i] = 0.114f * i;
			}
			
			for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
				ri = (source[pixIndex] >> 16) & 0xff;
				gi = (source[pixIndex] >> 8) & 0xff;
				bi = source[pixIndex] & 0xff;
				
				// Calculate grayscale average for this pixel:
				avg = (int)(weightsRedShade[(int)ri] + weightsGreenShade[(int)gi] + weightsBlueShade[(int)bi]);
				
				// Offsets are clamped to 0-255; a gray value of 100 gives (149, 86, 44), and at
				// strength 80 red becomes (149*80 + 100*20) / 100 = 139.2.
				r = (avg > 206) ? 255 : avg + 49;
				g = (avg < 14) ? 0 : avg - 14;
				b = (avg < 56) ? 0 : avg - 56;
				
				if (strength < 100) {
					// Here, we are combining the percentage of the sepia effect we want to apply
					// with the constituent values of the source colors:
					r = (r * strength + ri * invAlpha) / 100;
					g = (g * strength + gi * invAlpha) / 100;
					b = (b * strength + bi * invAlpha) / 100;
				}
	
				source[pixIndex] = (source[pixIndex] & 0xff000000) | ((((int)r) << 16) & 0xff0000) | 
						((((int)g) << 8) & 0xff00) | (((int)b) & 0xff);
			}
		}
		catch (Exception ex) {
		}
		
		return source;
	}
	
	@Override
	public void randomize(boolean firstTime) {
		randomizeIntParamRange(0, 50, 100);
	}
}
