/*
 * Thresholds an image by luminance, replacing each pixel with one of two colors. The constructor
 * registers a threshold level, a swap flag, a transparency flag and foreground and background
 * colors. processPixels reads those parameters, sums per-channel weight tables from
 * GrayscaleFilter into a brightness value, and compares it with the threshold. Pixels within 10
 * levels above the threshold get a ramp: a color blend when opaque, an alpha fade in transparent
 * mode. randomize only changes the swap flag and the two colors.
 */
package app.effects.threshold;

import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.ThresholdParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ThresholdEffect extends ImageEffect
{
	public ThresholdEffect()
	{
		effectType = EffectType.Threshold;

		intParameters[0] = new ThresholdParameter();
		boolParameters[0] = new BooleanParameter("Swap colors", Boolean.FALSE);
		boolParameters[1] = new TransparentParameter(false);

		choiceParameters[0] = new ColorParameter("Foreground", 0xFF000000);
		choiceParameters[1] = new BackgroundColorParameter();
	}

	public ThresholdEffect(int thresholdValue)
	{
		this();
		intParameters[0].setValue(thresholdValue);
	}

	@Override
	public int[] processPixels(int[] pixels, int width, int height)
	{
		// Pixels are overwritten in place, so if an exception is caught the returned array may be
		// only partly processed.
		try
		{
			int threshold = intParameters[0].getValue();
			boolean invert = boolParameters[0].enabled;
			boolean transparentBackground = boolParameters[1].enabled;

			int fr = choiceParameters[0].getRed();
			int fg = choiceParameters[0].getGreen();
			int fb = choiceParameters[0].getBlue();

			int br = choiceParameters[1].getRed();
			int bg = choiceParameters[1].getGreen();
			int bb = choiceParameters[1].getBlue();

			if (invert && !transparentBackground)
			{
				int temp;

				temp = bb;
				bb = fb;
				fb = temp;

				temp = br;
				br = fr;
				fr = temp;
			}
			else
			{
				int temp = bg;
				bg = fg;
				fg = temp;
			}

			// Each table is indexed by one 0–255 channel byte, and the three looked-up values are
			// summed into the brightness.
			float r[] = GrayscaleFilter.redWeights();
			float g[] = GrayscaleFilter.greenWeights();
			float b[] = GrayscaleFilter.blueWeights();

			if (transparentBackground)
			{
				for (int p = 0; p < pixels.length; p++)
				{
					int i = pixels[p];
					// Truncated to int here, so the transparent branch compares whole brightness
					// levels.
					int ave = (int)(r[i >> 16 & 0xff] + g[i >> 8 & 0xff] + b[i & 0xff]);

					if (invert)
					{
						if (ave < threshold)
						{
							pixels[p] = 0x00000000;//Transparent.
						}
						else if (ave - threshold <= 10)
						{
							// Alpha rises across the ramp: 5 levels above the threshold gives
							// 5*255/10 = 127.
							int a = (ave - threshold) * 255 / 10;
							pixels[p] = a<<24 & 0xff000000 | fr<<16 & 0x00ff0000 | bg<<8 & 0x0000ff00 | fb & 0x000000ff;
						}
						else
						{
							// The source pixel's alpha is kept above the ramp.
							pixels[p] = i & 0xff000000 | fr<<16 & 0x00ff0000 | bg<<8 & 0x0000ff00 | fb & 0x000000ff;
						}
					}
					else
					{
						if (ave < threshold)
						{
							pixels[p] = i & 0xff000000 | fr<<16 & 0x00ff0000 | bg<<8 & 0x0000ff00 | fb & 0x000000ff;
						}
						else if (ave - threshold <= 10)
						{
							// The mirror ramp: 5 levels above the threshold gives 255 - 127 = 128.
							int a = 255 - (ave - threshold) * 255/10;
							pixels[p] = a<<24 & 0xff000000 | fr<<16 & 0x00ff0000 | bg<<8 & 0x0000ff00 | fb & 0x000000ff;
						}
						else
						{
							pixels[p] = 0;//Transparent.
						}
					}
				}
			}
			else
			{
				for (int p = 0; p < pixels.length; p++)
				{
					int i = pixels[p];
					float ave = r[i >> 16 & 0xff] + g[i >> 8 & 0xff] + b[i & 0xff];

					if (ave < threshold)
					{
						pixels[p] = i & 0xff000000 | fr<<16 & 0x00ff0000 | bg<<8 & 0x0000ff00 | fb & 0x000000ff;
					}
					else if (ave - threshold <= 10)
					{
						// Blend between the two colors across the first 10 levels above the threshold.
						float d = ave - threshold;
						// d runs 0 to 10, so d = 2.5 yields red = (br*2.5 + fr*7.5)/10, mostly the
						// below-threshold color.
						pixels[p] = i & 0xff000000
							| ((int)((br * d + fr * (10 - d)) / 10f))<<16 & 0x00ff0000
							| ((int)((fg * d + bg * (10 - d)) / 10f))<<8 & 0x0000ff00
							| ((int)((bb * d + fb * (10 - d)) / 10f)) & 0x000000ff;
					}
					else
					{
						pixels[p] = i & 0xff000000 | br<<16 & 0x00ff0000 | fg<<8 & 0x0000ff00 | bb & 0x000000ff;
					}
				}
			}

			return pixels;
		}
		catch (Exception ex)
		{
		}

		return pixels;
	}

	@Override
	public void randomize(boolean fineRandomize)
	{
		// Randomizing always clears the swap flag and pairs a dark foreground with any background
		// color.
		boolParameters[0].enabled = false;
		choiceParameters[0].setColor(PantoneColorPicker.randomDarkColor(random));
		choiceParameters[1].setColor(PantoneColorPicker.randomColor(random));
	}
}
