/*
 * Sharpens by delegating to a GlowAdjust unsharp mask set to amount 8, radius 8 and threshold 0.
 */
package app.zalleza.Adjust;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;

public class SharpenAdjust extends ImageEffect {

	public SharpenAdjust() {
		effectType = EffectType.Sharpen;

		unsharpFilter = new GlowAdjust(EffectType.UnsharpMask);

		unsharpFilter.intParameters[0].setValue(8);
		unsharpFilter.intParameters[1].setValue(8);
		unsharpFilter.intParameters[2].setValue(0);
	}

	/**
	 * Field initializers run before the constructor body, so this null does not undo the
	 * assignment made in the constructor.
	 */
	private GlowAdjust unsharpFilter = null;

	@Override
	public Bitmap applyTo(Bitmap bitmap) {
		try {

			return unsharpFilter.applyTo(bitmap);

		} catch (Exception ex) {
		}

		return null;
	}
}
