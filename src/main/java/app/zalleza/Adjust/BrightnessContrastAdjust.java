/*
 * Applies brightness and then contrast through separate LevelAdjust passes, skipping each at its
 * neutral value and recycling the intermediate bitmap. With both settings neutral it returns a
 * copy of the input rather than the input itself.
 */
package app.zalleza.Adjust;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;

public class BrightnessContrastAdjust extends ImageEffect {

	public BrightnessContrastAdjust() {
		this.effectType = EffectType.BrightnessContrast;

		intParameters[0] = new IntParameter("Brightness", 0, -200, 200);
		intParameters[1] = new IntParameter("Contrast", 100, 0, 500);
	}

	@Override
	public Bitmap applyTo(Bitmap bitmap) {
		try {

			Bitmap bmpNew = null;

			if (intParameters[0].getValue() != 0) {

				LevelAdjust levelFilter = new LevelAdjust();
				// Brightness -200..200 becomes -1..1, so a setting of 100 gives 0.5.
				levelFilter.setBrightness((float) intParameters[0].getValue() / 200.0f);
				bmpNew = levelFilter.applyTo(bitmap);
			}

			if (intParameters[1].getValue() != 100) {

				LevelAdjust levelFilter = new LevelAdjust();
				levelFilter.setContrast((float) intParameters[1].getValue() / 100.0f);

				// Contrast runs on the brightness result when there is one; a setting of 250 gives
				// a factor of 2.5.
				if (bmpNew == null)
					bmpNew = levelFilter.applyTo(bitmap);
				else {
					Bitmap bmp = levelFilter.applyTo(bmpNew);
					bmpNew.recycle();
					bmpNew = bmp;
				}
			}

			return (bmpNew == null) ? BitmapUtils.copy(bitmap) : bmpNew;

		} catch (Exception ex) {

		}

		return null;
	}

}
