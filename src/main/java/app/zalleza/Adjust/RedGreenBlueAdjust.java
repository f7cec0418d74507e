/*
 * processPixels rewrites the pixel array in place and returns it, or returns null when all four
 * percents are zero. The Gradient flag then fades each pixel's adjusted alpha by its column.
 * randomize restores that flag after the base class changes the parameters.
 */
package app.zalleza.Adjust;

import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;

/**
 * Each channel, alpha included, moves toward 0 or 255 by its own percent.
 */
public class RedGreenBlueAdjust extends ChannelAdjust {

	public RedGreenBlueAdjust() {
		this.effectType = EffectType.RedGreenBlue;

		intParameters[0] = new IntParameter("Red", "%",0, -100, 100);
		intParameters[1] = new IntParameter("Green", "%",0, -100, 100);
		intParameters[2] = new IntParameter("Blue", "%",0, -100, 100);
		intParameters[3] = new IntParameter("Alpha", "%",0, -100, 100);

		boolParameters[0] = new BooleanParameter("Gradient", false, true);
	}

	@Override
	public int[] processPixels(int[] pixels, int w, int h) {
		try {
			int rAmount = intParameters[0].getValue();
			int gAmount = intParameters[1].getValue();
			int bAmount = intParameters[2].getValue();
			int aAmount = intParameters[3].getValue();

			if (rAmount == 0 && gAmount == 0 && bAmount == 0 && aAmount == 0)
				return null;

			for (int i = 0; i < pixels.length; i++) {
				int a0 = pixels[i];
				int r0 = (a0 >> 16) & 0xFF;
				int g0 = (a0 >> 8) & 0xFF;
				int b0 = a0 & 0xFF;
				int a0c = (a0 >> 24) & 0xFF;

				// adjustChannel uses integer arithmetic, so red 100 at 50 percent gives 100 + 155
				// * 50 / 100 = 177.
				int r1 = adjustChannel(r0, rAmount);
				int g1 = adjustChannel(g0, gAmount);
				int b1 = adjustChannel(b0, bAmount);
				int a1 = adjustChannel(a0c, aAmount);

				// Gradient scales the adjusted alpha from 0 at column 0 to a1 at column w-1; this
				// needs w above 1.
				if (boolParameters[0].enabled)
					a1 = a1 * (i % w) / (w - 1);

				// Each channel is masked into its own byte when packed back into one ARGB int.
				int a2 = (a1 << 24) & 0xFF000000;
				a2 |= (r1 << 16) & 0x00FF0000;
				a2 |= (g1 << 8) & 0x0000FF00;
				a2 |= b1 & 0x000000FF;

				pixels[i] = a2;
			}
		} catch (Exception ex) {
		}

		// If an exception stops the loop, the array comes back partly rewritten.
		return pixels;
	}

	@Override
	public void randomize(boolean mildChange) {
		// Keeps the user's Gradient setting through randomize.
		boolean gradient = boolParameters[0].enabled;
		super.randomize(mildChange);
		boolParameters[0].enabled = gradient;
	}
}
