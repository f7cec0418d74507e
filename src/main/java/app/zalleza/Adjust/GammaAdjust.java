/*
 * Maps the user gamma setting onto a reused GammaTable, returning a copy when the setting is
 * neutral (100).
 */
package app.zalleza.Adjust;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class GammaAdjust extends ImageEffect {

	public GammaAdjust() {
		this.effectType = EffectType.GammaCorrection;

		intParameters[0] = new IntParameter("Gamma", 100, 10, 400);
	}

	private GammaTable gammaTable = new GammaTable();

	@Override
	public Bitmap applyTo(Bitmap bitmap) {
		try {
			int gamma = intParameters[0].getValue();

			if (gamma == 100)
				return BitmapUtils.copy(bitmap);

			// gamma correction
			if (gamma > 100) {
				// Settings above 100 are stretched so the maximum of 400 reaches 999, the upper
				// limit of GammaTable; 200 becomes 100 + 100*899/300 = 399.
				int p = gamma - 100;
				p = p * 899 / 300;
				gamma = 100 + p;
			}

			gammaTable.intParameters[0].setValue(gamma);
			return gammaTable.applyTo(bitmap);

		} catch (Exception ex) {
		}

		return null;
	}
}
