package app.effects.threshold;

import android.graphics.Color;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;

/**
 * Converts pixels to grey using luminance weights, optionally inverts them, and mixes the result
 * with the original by Strength.
 */
public class GrayscaleFilter extends ImageEffect {

	public GrayscaleFilter() {
		this.effectType = ImageEffect.EffectType.Grayscale;

		this.intParameters[0] = new IntParameter("Strength", "%", 100, 0, 100);
		this.boolParameters[0] = new BooleanParameter("Invert", false);
	}
	
	/**
	 * Gets the luminosity for a particular pixel color by summing the luminance of its constituent 
	 * RGB components.
	 */
	public static int luminance(int pixelColor) {
		// The weights sum to 1.0, which keeps the result in the 0..255 channel range; the int cast
		// drops the fraction instead of rounding.
		return (int)(Color.red(pixelColor) * 0.2126f + Color.green(pixelColor) * 0.7152f + Color.blue(pixelColor) * 0.0722f);
	}
	
	/**
	 * The standard weighting for green pixels; convert to a 256-element lookup table for efficiency.
	 */
	public static float[] greenWeights() {
		// Entry i holds 0.7152 * i, so index 255 gives about 182.4.
		float[] redWeights = new float[256];
		
		for (int i = 0; i < 256; i ++) {
			redWeights[i] = (0.7152f * i);
		}
		
		return redWeights;
	}
	
	/**
	 * The standard weighting for red pixels; convert to a 256-element lookup table for efficiency.
	 */
	public static float[] redWeights() {
		// Entry i holds 0.2126 * i, so index 255 gives about 54.2.
		float[] redWeights = new float[256];
		
		for (int i = 0; i < 256; i ++) {
			redWeights[i] = (0.2126f * i);
		}
		
		return redWeights;
	}
	
	/**
	 * The standard weighting for blue pixels; convert to a 256-element lookup table for efficiency.
	 */
	public static float[] blueWeights() {
		// Entry i holds 0.0722 * i, so index 255 gives about 18.4.
		float[] redWeights = new float[256];
		
		for (int i = 0; i < 256; i ++) {
			redWeights[i] = (0.0722f * i);
		}
		
		return redWeights;
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {
			int alpha, luminosity;
			float red, green, blue;			
			int strength = intParameters[0].getValue();
			// This is the share of the original channel left after blending.
			int strength_ = 100 - strength;
			boolean invert = boolParameters[0].enabled;
			
			// To improve performance, observe the weighted coefficients for each constituent RGB
			// value and store these in the raw form of a 256 element looked table:
			float[] weightsRedShade = redWeights();
			float[] weightsGreenShade	= greenWeights();
			float[] weightsBlueShade	= blueWeights();
	
			// In this branch the grey is cast to int before it is multiplied by strength, so
			// luminosity already carries the 0..100 percentage.
			if (strength < 100) {
				for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
					alpha = source[pixIndex] & 0xff000000;
					red = (source[pixIndex] >> 16) & 0xff;
					green = (source[pixIndex] >> 8) & 0xff;
					blue = source[pixIndex] & 0xff;
					
					// Calculate luminance:
					luminosity = (int)(weightsRedShade[(int)red] + weightsGreenShade[(int)green] + 
							weightsBlueShade[(int)blue]) * strength;
					
					// Blend the grey value, already scaled by 'strength', with the original
					// channel scaled by the remaining percentage:
					red = (red * strength_ + luminosity) / 100;
					// Example at Strength 50 on (0, 100, 0): grey 71 is scaled to 3550, giving red
					// and blue 35.5 and green 85.5, which are cast to 35 and 85.
					green = (green * strength_ + luminosity) / 100;
					blue = (blue * strength_ + luminosity) / 100;
					
					// Subtracting each masked channel from its full mask gives 255 minus the value
					// per channel, and alpha stays untouched.
					if (invert)
						source[pixIndex] = alpha | (0xff0000 - (((int)red << 16) & 0xff0000)) | 
							(0x00ff00 - (((int)green << 8) & 0x00ff00)) | (0x0000ff - ((int)blue & 0x0000ff));
					else
					source[pixIndex] = alpha | (((int)red << 16) & 0xff0000) | (((int)green << 8) & 0xff00) | ((int)blue & 0xff);
				}
			}
			else {
				// There is no need to combine the differentially weighted elements of each pixel
				// at 100% effect: you can just add the weighted component, combine into a multiplier
				// and that's that:
				for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
					red = (source[pixIndex] >> 16) & 0xff;
					green = (source[pixIndex] >> 8) & 0xff;
					blue = source[pixIndex] & 0xff;
					
					// Calculate luminance:
					luminosity = (int)(weightsRedShade[(int)red] + weightsGreenShade[(int)green] + 
							weightsBlueShade[(int)blue]);
					
					// All three channels share one grey here, so inverting the grey once is
					// enough.
					if (invert)
						luminosity = 255 - luminosity;
					
					// Alpha is copied straight from the original pixel, and the grey goes into all
					// three color channels.
					source[pixIndex] = (source[pixIndex] & 0xff000000) |
							((luminosity << 16) & 0xff0000) | ((luminosity << 8) & 0xff00) | (luminosity & 0xff);
				}
			}			
		}
		catch (Exception ex) {
		}
		
		// SepiaFilter ignores this return value and reads the grey result back from source.
		return null;
	}
	
	@Override
	public void randomize(boolean firstTime) {
		randomizeIntParamRange(0, 50, 100);
		// Randomizing always switches Invert off.
		boolParameters[0].enabled = false;
	}
}
