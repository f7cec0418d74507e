/*
 * Tints pixels in place: each pixel's luminance, built from GrayscaleFilter's weight tables,
 * scales the chosen color's channels, and the result is blended with the original by the Strength
 * percentage while alpha is kept. processPixels reads the two parameters the constructor sets up,
 * and randomize refills them through randomColor.
 */
package app.effects.threshold;

import android.graphics.Color;

import java.util.Random;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ColorizeFilter extends ImageEffect {

	public ColorizeFilter() {
		this.effectType = ImageEffect.EffectType.Colorize;
		
		// Strength is a percentage from 0 to 100, default 90; at 100 a pixel becomes the pure
		// tinted luminance.
		this.intParameters[0] = new IntParameter("Strength", "%", 90, 0, 100);
		this.choiceParameters[0] = new ColorParameter("Color", Color.rgb(224, 128, 32));
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {
			int alpha, luminosity; 
			float red, green, blue;
			
			int strength = intParameters[0].getValue();
			// Complement of strength that weights the original channel in the blend; strength 90
			// gives 10.
			int strength_ = 100 - strength;
			
			float[] weightsRedShade = GrayscaleFilter.redWeights();
			float[] weightsGreenShade = GrayscaleFilter.greenWeights();
			float[] weightsBlueShade = GrayscaleFilter.blueWeights();
	
			// Tint color unpacked into 0-255 channels; the default rgb(224,128,32) gives r1 224,
			// g1 128, b1 32.
			int r1 = (choiceParameters[0].getColor() >> 16) & 0xff;
			int g1 = (choiceParameters[0].getColor() >> 8) & 0xff;
			int b1 = (choiceParameters[0].getColor()) & 0xff;
			
			for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
				alpha = source[pixIndex] & 0xff000000;
				red = (source[pixIndex] >> 16) & 0xff;
				green = (source[pixIndex] >> 8) & 0xff;
				blue = source[pixIndex] & 0xff;
		
				// calculate luminance
				luminosity = (int)(weightsRedShade[(int)red] + weightsGreenShade[(int)green] + weightsBlueShade[(int)blue]);
	
				// 'strength' is used to apply a percentage; this makes the color
				// that 'strength' percent and the original color (100 - 'strength') percent
				if (strength < 100) {
					// Worked case: pixel (200,100,50) has luminosity 117, and 117*224/255 is 102
					// by integer division, so at strength 90 red becomes (2000 + 9180) / 100 =
					// 111.8.
					red = ((red * strength_) + (((luminosity * r1 / 255) * strength))) / 100;
					green = (((luminosity * g1 / 255) * strength) + (green * strength_)) / 100;
					blue = (((luminosity * b1 / 255) * strength) + (blue * strength_)) / 100;
				}
				else {
					red = luminosity * r1 / 255;
					green = luminosity * g1 / 255;
					blue = luminosity * b1 / 255;
				}
				
				source[pixIndex] = alpha | (((int)red << 16) & 0xff0000) | (((int)green << 8) & 0xff00) | ((int)blue & 0xff);
			}
		}
		catch (Exception ex) {}
		
		// The tinted pixels are written into source itself; the method returns null rather than a
		// new array.
		return null;
	}

	public int randomColor(Random r, int rgbChannel) {
		int a, b, c;
		int threshold = 50;
		
		rgbChannel = rgbChannel % 3;
		
		// Half the draws return a palette color; the rest split evenly, through a second draw,
		// between one bright channel (160-255) with two dim ones (32-95) and the reverse.
		if (r.nextInt(100) < 50) {
			return PantoneColorPicker.randomPaletteColor(r);
		}
		else if (r.nextInt(100) < threshold) {
			a = (rgbChannel == 0) ? r.nextInt(96) + 160 : r.nextInt(64) + 32;
			b = (rgbChannel == 1) ? r.nextInt(96) + 160 : r.nextInt(64) + 32;
			c = (rgbChannel == 2) ? r.nextInt(96) + 160 : r.nextInt(64) + 32;
			
			return Color.rgb(a, b, c);
		}
		else {
			a = (rgbChannel == 0) ? r.nextInt(64) + 32 : r.nextInt(96) + 160;
			b = (rgbChannel == 1) ? r.nextInt(64) + 32 : r.nextInt(96) + 160;
			c = (rgbChannel == 2) ? r.nextInt(64) + 32 : r.nextInt(96) + 160;
			
			return Color.rgb(a, b, c);
		}
	}

	@Override
	public void randomize(boolean firstTime) {
		randomizeIntParamRange(0, 60, 100);
		choiceParameters[0].setColor(randomColor(this.random, this.random.nextInt(3)));
	}
}
