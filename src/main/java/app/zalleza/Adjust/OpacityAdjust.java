/*
 * Scales each pixel's alpha toward 0 or 255 by the Alpha percent through adjustChannel, leaving
 * the color bits untouched. A setting of 0 returns null without changes.
 */
package app.zalleza.Adjust;

import app.zalleza.Parameter.IntParameter;

public class OpacityAdjust extends ChannelAdjust {

	public OpacityAdjust() {
		this.effectType = EffectType.Opacity;

		intParameters[0] = new IntParameter("Alpha", "%", 0, -100, 100);
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			int alpha = intParameters[0].getValue();

			if(alpha==0)
				return null;
			
			for (int i = 0; i < pixels.length; i++) {
				int a0 = pixels[i];
				int a = (a0 >> 24) & 0xFF;
				// Alpha 128 at +50 becomes 128 + 127*50/100 = 191.
				int a1 = adjustChannel(a, alpha);

				int a2 = a0 & 0x00FFFFFF;
				a2 |= (a1 << 24)&0xFF000000;

				pixels[i] = a2;
			}

		} catch (Exception ex) {
		}

		return null;
	}

}
