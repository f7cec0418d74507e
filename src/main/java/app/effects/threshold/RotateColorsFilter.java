/*
 * Reorders the color channels of every pixel in place according to the Channels choice, keeps
 * alpha and returns the same source array. The switch shuffles ri, gi and bi, and the final
 * packing then places bi in red, ri in green and gi in blue.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ChoiceParameter;

public class RotateColorsFilter extends ImageEffect {

	public RotateColorsFilter() {
		effectType = ImageEffect.EffectType.RotateColors;
	
		sliderParameters[0] = new ChoiceParameter("Channels", 0, new String[] {
				ImageEffect.getCategoryName(ImageEffect.EffectType.SwapBGR),
				ImageEffect.getCategoryName(ImageEffect.EffectType.SwapBRG),
				ImageEffect.getCategoryName(ImageEffect.EffectType.SwapGBR),
				ImageEffect.getCategoryName(ImageEffect.EffectType.SwapGRB),
				ImageEffect.getCategoryName(ImageEffect.EffectType.SwapRBG)}, false);
	}
	
	@Override
	public int[] processPixels(int[] source, int pixelsWidth, int pixelsHeight) {
		try {
			int ri, gi, bi, temp;
			
			int swapIndex = sliderParameters[0].getIndex();
			
			for (int pixIndex = 0; pixIndex < source.length; pixIndex++) {
				ri = (source[pixIndex] >> 16) & 0xff;
				gi = (source[pixIndex] >> 8) & 0xff;
				bi = source[pixIndex] & 0xff;
				
				// Traced from input (r,g,b), the output is: index 0 gives (b,g,r), 1 gives
				// (b,r,g), 2 gives (g,b,r), 3 gives (g,r,b), 4 gives (r,b,g), and any other index
				// gives (r,g,b) unchanged.
				switch (swapIndex) {
				case 0:
					temp = ri;
					ri = gi;
					gi = temp;
					
					break;
				case 1:
					break;
				case 2:
					temp = gi;
					gi = ri;
					ri = bi;
					bi = temp;
					
					break;
				case 3:
					temp = bi;
					bi = gi;
					gi = temp;
					
					break;	
				case 4:
					temp = ri;
					ri = bi;
					bi = temp;
					
					break;
				default:
					// RGB
					temp = ri;
					ri = gi;
					gi = bi;
					bi = temp;
					
					break;	
				}
	
				// 'bi' goes to the red, 'ri' to the green and 'gi' to the blue channel
				source[pixIndex] = (source[pixIndex] & 0xff000000) | ((bi << 16) & 0xff0000) | 
					((ri << 8) & 0xff00) | (gi & 0xff);
			}
		}
		catch (Exception ex) {
		}
		
		return source;
	}
}
