/*
 * Produces glow, neon glow and unsharp-mask effects by blurring the image with GaussianBlur and
 * combining each pixel with its blurred counterpart. The constructor chooses the parameter set by
 * effect type, and applyTo and applyGlow read the same three integer parameters. NeonGlow first
 * tints a copy through applyColorTint and uses that copy both as the source and as the blur input.
 * Alpha comes from an optional mask or from the source pixels.
 */
package app.zalleza.Adjust;

import android.graphics.Bitmap;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Blur.GaussianBlur;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;

public class GlowAdjust extends ImageEffect {

	/**
	 * Glow and NeonGlow get strength, radius, threshold and a color; every other type gets amount,
	 * radius and threshold, which the sharpening branch of applyGlow uses.
	 */
	public GlowAdjust(EffectType type) {
		this.effectType = type;
		if (type == EffectType.Glow || type == EffectType.NeonGlow) {

			intParameters[0] = new IntParameter("Strength", "", 20, 0, 100);
			intParameters[1] = new IntParameter("Radius", "px", 80, 5, 100, true);
			intParameters[2] = new IntParameter("Threshold", "", 0, 0, 100, true);

			choiceParameters[0] = new ColorParameter("Color", 0x75D41E, type == EffectType.Glow);
		} else {
			intParameters[0] = new IntParameter("Amount", "", 20, 0, 100);
			intParameters[1] = new IntParameter("Radius", "px", 30, 1, 100);
			intParameters[2] = new IntParameter("Threshold", "", 0, 0, 100);
		}
	}

	/**
	 * Writes in place: each channel is inverted and scaled by the tint color, so red 55 with tint
	 * red 117 gives 200*117/255 = 91. Alpha is kept.
	 */
	private void applyColorTint(Bitmap bitmap) {
		try {

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			int[] pixels = new int[w * h];
			bitmap.getPixels(pixels, 0, w, 0, 0, w, h);

			int colorR = choiceParameters[0].getRed();
			int colorG = choiceParameters[0].getGreen();
			int colorB = choiceParameters[0].getBlue();

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int i = y * w + x;
					int a0 = pixels[i];
					int a1 = a0 & 0xFF000000;

					int r = (a0 >> 16) & 0xFF;
					int g = (a0 >> 8) & 0xFF;
					int b = a0 & 0xFF;

					r = (255 - r) * colorR / 255;
					r &= 0xFF;

					g = (255 - g) * colorG / 255;
					g &= 0xFF;

					b = (255 - b) * colorB / 255;
					b &= 0xFF;

					a1 |= (r << 16) & 0x00FF0000;
					a1 |= (g << 8) & 0x0000FF00;
					a1 |= (b & 0x000000FF);

					pixels[i] = a1;
				}
			}

			bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

		} catch (Exception ex) {

		}
	}

	@Override
	public Bitmap applyTo(Bitmap bitmap) {
		return applyGlow(bitmap, null);
	}

	/**
	 * When a mask is given, it supplies per-pixel alpha through getPixel, so it must be at least
	 * as large as the bitmap.
	 */
	public Bitmap applyGlow(Bitmap bitmap, Bitmap mask) {
		try {

			int strength = intParameters[0].getValue();
			int radius = intParameters[1].getValue();
			int threshold = intParameters[2].getValue();
			Bitmap bmpNew;

			int w = bitmap.getWidth();
			int h = bitmap.getHeight();

			int[] a1 = new int[w * h];
			int[] a2 = new int[w * h];
			int[] dst = new int[w * h];

			if (effectType == EffectType.NeonGlow) {
				Bitmap bmpTemp = BitmapUtils.copy(bitmap);
				applyColorTint(bmpTemp);
				bmpNew = new GaussianBlur(radius).applyTo(bmpTemp);
				// The pixels are read from the tinted copy only after blurring, and the copy is
				// recycled once both arrays are filled.
				bmpTemp.getPixels(a1, 0, w, 0, 0, w, h);
				BitmapUtils.recycle(bmpTemp);

				bmpNew.getPixels(a2, 0, w, 0, 0, w, h);
				BitmapUtils.recycle(bmpNew);

			} else {
				bmpNew = new GaussianBlur(radius).applyTo(bitmap);
				bitmap.getPixels(a1, 0, w, 0, 0, w, h);

				bmpNew.getPixels(a2, 0, w, 0, 0, w, h);
				BitmapUtils.recycle(bmpNew);
			}

			for (int y = 0; y < h; y++) {
				for (int x = 0; x < w; x++) {
					int i = y * w + x;

					int r1 = (a1[i] >> 16) & 0xFF;
					int g1 = (a1[i] >> 8) & 0xFF;
					int b1 = a1[i] & 0xFF;

					int r2 = (a2[i] >> 16) & 0xFF;
					int g2 = (a2[i] >> 8) & 0xFF;
					int b2 = a2[i] & 0xFF;

					int r = 0, g = 0, b = 0;

					if (effectType == EffectType.Glow || effectType == EffectType.NeonGlow) {
						// Glow boosts the source by strength percent and adds the blur: strength
						// 20, source 100 and blur 150 give (12000+3000)/100 = 150 before clamping.
						r = (r1 * (100 + strength) + r2 * strength) / 100;
						g = (g1 * (100 + strength) + g2 * strength) / 100;
						b = (b1 * (100 + strength) + b2 * strength) / 100;

						r = Math.max(0, Math.min(255, r));
						g = Math.max(0, Math.min(255, g));
						b = Math.max(0, Math.min(255, b));

					} else {
						r = r1;
						g = g1;
						b = b1;

						// Channels that differ from the blur by at least the threshold are pushed
						// away from it by strength tenths: strength 8, source 120 and blur 100
						// give 136. A threshold of 0 sharpens every channel.
						if (Math.abs(r1 - r2) >= threshold)
							r = (10 * r1 + strength * (r1 - r2)) / 10;

						if (Math.abs(g1 - g2) >= threshold)
							g = (10 * g1 + strength * (g1 - g2)) / 10;

						if (Math.abs(b1 - b2) >= threshold)
							b = (10 * b1 + strength * (b1 - b2)) / 10;

						r = Math.max(0, Math.min(255, r));
						g = Math.max(0, Math.min(255, g));
						b = Math.max(0, Math.min(255, b));
					}

					if (mask != null) {
						int a3 = mask.getPixel(x, y) & 0xFF000000;

						a3 |= (r << 16) & 0x00FF0000;
						a3 |= (g << 8) & 0x0000FF00;
						a3 |= (b & 0x000000FF);

						dst[i] = a3;
					} else {
						// keep the source alpha
						int a3 = a1[i];
						dst[i] = (a3 & 0xFF000000) | ((r << 16) & 0x00FF0000) | ((g << 8) & 0x0000FF00) | (b & 0x000000FF);
					}
				}
			}

			bmpNew = Bitmap.createBitmap(dst, w, h, Bitmap.Config.ARGB_8888);

			return bmpNew;

		} catch (Exception ex) {

		}

		return null;
	}

	@Override
	public void randomize(boolean mildChange) {
		// Randomizes the first two parameters through the base helper and resets the threshold to
		// 0. It picks a palette color only when the color parameter exists, which here only the
		// Glow and NeonGlow constructor branch creates.
		super.randomizeIntParamRange(0, 10, 50);
		super.randomizeIntParamRange(1, 10, 60);

		intParameters[2].setValue(0);

		if (choiceParameters[0] != null)
			choiceParameters[0].setColor(PantoneColorPicker.randomPaletteColor(random));
	}
}
