/*
 * Moves a channel value toward 0 or 255 by a signed percentage; for example, 200 at +50 becomes
 * 227 and 200 at -50 becomes 100.
 */
package app.zalleza.Adjust;

import app.zalleza.ImageEffect;

public class ChannelAdjust extends ImageEffect {

	protected int adjustChannel(int value, int lightening) {
		if (lightening < 0)
			return value + lightening * value / 100;
		else if (lightening > 0)
			return value + (255 - value) * lightening / 100;
		return value;
	}

}
