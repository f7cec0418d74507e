/*
 * Overlays snow-like specks in a chosen colour onto an image. applyTo makes black noise, possibly
 * at reduced size, and adds random noise with NoiseAdjust. It then enlarges that to the image
 * size, thresholds it to white specks on black with Density, and blurs it by Size+1. The red
 * channel of the blurred mask then blends each source pixel toward the snow colour. Each
 * intermediate bitmap is recycled once the next stage exists.
 */
package app.zalleza.Render;

import android.graphics.Bitmap;
import android.graphics.Color;

import app.effects.threshold.ThresholdEffect;
import app.zalleza.Adjust.NoiseAdjust;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;
import util.ColorUtil;

@SuppressWarnings("unused")
public class SnowEffect extends ImageEffect
{
	public SnowEffect()
	{
		effectType = EffectType.Snow;
		
		intParameters[0] = new IntParameter("Size", "", 2, 1, 10);
		intParameters[1] = new IntParameter("Density", "", 6, 1, 20);
		choiceParameters[0] = new ColorParameter("Color", Color.WHITE);
	}
	
	@Override
	public Bitmap applyTo(Bitmap bmp)
	{
		try
		{
			int w = bmp.getWidth();
			int h = bmp.getHeight();
			int size = intParameters[0].getValue();
			
			Bitmap noise;
			// Size above 1 generates the noise at 1/size of the image, so specks become larger
			// after enlargement; both branches fill with opaque black.
			if (size == 1)
				noise = BitmapUtils.createBitmapLike(bmp, 0xff000000, false);
			else
				noise = BitmapUtils.createBitmap(w / size, h / size, -16777216, false);

			ImageEffect noiseEffect = new NoiseAdjust();
			noiseEffect.intParameters[0].setValue(75);
			Bitmap noise2 = noiseEffect.applyTo(noise);
			
			noise.recycle();
			
			// Only the reduced-size noise needs scaling; at size 1 the bitmap already matches the
			// image.
			if (noise2.getWidth() != w || noise2.getHeight() != h)
			{
				Bitmap noise3 = BitmapUtils.scaleBitmap(noise2, w, h);
				noise2.recycle();
				noise2 = noise3;
			}
			
			// The Density value is passed to the ThresholdEffect constructor, and its colour slots
			// are set to white and black so that the mask's red channel is 255 on a speck and 0
			// elsewhere.
			ImageEffect threshold = new ThresholdEffect(intParameters[1].getValue());
			threshold.choiceParameters[0].setColor(Color.WHITE);
			threshold.choiceParameters[1].setColor(0xff000000);
			
			Bitmap noise4 = threshold.applyTo(noise2);
			noise2.recycle();
			
			// The blur radius grows with Size, so larger flakes also get softer edges.
			GaussianBlur blur = new GaussianBlur(size + 1);
			
			Bitmap noise5 = blur.applyTo(noise4);
			
			noise4.recycle();
			
			int[] basePixels = new int[w * h];
			int[] overlayPixels = new int[w * h];
			int[] newPixels = new int[w * h];
			
			bmp.getPixels(basePixels, 0, w, 0, 0, w, h);
			noise5.getPixels(overlayPixels, 0, w, 0, 0, w, h);
		
			int color = choiceParameters[0].getColor();
			int snowR = (color >> 16) & 0xff;
			int snowG = (color >> 8) & 0xff;
			int snowB = color & 0xff;
			for (int y = 0; y < h; y++)
				for (int x = 0; x < w; x++)
				{
					int index = y * w + x;
					int pixel = basePixels[index];
					// The red channel alone serves as the weight, since the mask is grayscale
					// after thresholding and blurring.
					int mask = (overlayPixels[index] >> 16) & 0xff;
					
					int r = (pixel >> 16) & 0xff;
					int g = (pixel >> 8) & 0xff;
					int b = pixel & 0xff;
		    		
					// Linear blend by mask/255: mask 255 gives the snow colour, and mask 128 with
					// a source red of 0 and a snow red of 255 gives 128.
					r = (r * (255-mask) + snowR * mask) / 255;
					g = (g * (255-mask) + snowG * mask) / 255;
					b = (b * (255-mask) + snowB * mask) / 255;
					
		    		// Keep the alpha of the source pixel
		    		int a = pixel & 0xff000000;
		    		
		    		r = ColorUtil.clamp(r);
		    		g = ColorUtil.clamp(g);
		    		b = ColorUtil.clamp(b);

		    		r = (r << 16) & 0xff0000;
					g = (g << 8) & 0xff00;
					b = b & 0xff;
		    		newPixels[index] = a | r | g | b;
				}
			
			noise5.recycle();
			
			return Bitmap.createBitmap(newPixels, w, h, Bitmap.Config.ARGB_8888);
		}
		catch (Exception ex)
		{
			// Any failure in the pipeline makes applyTo return null instead of an image.
			return null;
		}
	}
}
