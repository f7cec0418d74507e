/*
 * Turns an image into a shaded relief map. It first blurs the input and posterizes the result into
 * flat bands. A 3x3 directional kernel, built from the angle parameter, is then convolved over the
 * band luminance to give a shading value per pixel. Each pixel is finally tinted with one of five
 * palette colours chosen by its band brightness. applyTo rebuilds the kernel through updateKernel
 * before convolving, so angle changes take effect on the next call. Any exception yields null.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;

import app.effects.threshold.PosterizeFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Blur.GaussianBlur;
import app.zalleza.Parameter.AngleParameter;
import app.zalleza.Parameter.ColorParameter;
import app.zalleza.Parameter.IntParameter;

public class ReliefMapEffect extends ImageEffect
{
	public ReliefMapEffect()
	{
		super();
		effectType = EffectType.ReliefMap;

		// Defaults: 180 posterize levels in 0 to 255, blur 5 in 5 to 100, light angle 45 degrees.
		intParameters[0] = new IntParameter( "Levels", "",
			180, 0, 255 );
		intParameters[1] = new IntParameter( "Blur", "", 5, 5, 100 );
		intParameters[2] = new AngleParameter( 45 );

		choiceParameters[0] = new ColorParameter( "Sea", 58, 207, 224 );
		choiceParameters[1] = new ColorParameter( "Hill", 117, 215, 70 );
		choiceParameters[2] = new ColorParameter( "Plain", 55, 160, 44 );
		choiceParameters[3] = new ColorParameter( "Rock", 179, 120, 32 );
		choiceParameters[4] = new ColorParameter( "Snow", 247, 247, 247 );
	}

	/**
	 * Weighted brightness in 0..1 with the 0.299 red, 0.587 green, 0.114 blue weights, e.g. pure
	 * white gives 1.0 and pure green about 0.587.
	 */
	private float luminance( int c )
	{
		return (float)(
			( 0.114f * (c & 0xff)
			+ 0.587f * ((c >> 8) & 0xff)
			+ 0.299f * ((c >> 16) & 0xff)
			) / 255.0f
			);
	}

	@Override
	public Bitmap applyTo( Bitmap input )
	{
		Bitmap output = null;

		try {

		final int w = input.getWidth();
		final int h = input.getHeight();
		int x, y, dx, dy, n;

		// The kernel must match the current angle before the convolution below reads it.
		updateKernel();

		GaussianBlur filter = new GaussianBlur(intParameters[1].getValue());
		Bitmap blurred = filter.applyTo(input);

		PosterizeFilter p = new PosterizeFilter(intParameters[0].getValue());
		output = p.applyTo(blurred);
		// The blurred image is only an intermediate; the posterized one is read into src and
		// released after the loop.
		blurred.recycle();

		int[] src = new int[w * h];
		int[] result = new int[w * h];
		output.getPixels(src, 0, w, 0, 0, w, h);

		// prepare color palette
		int color1r = choiceParameters[0].getRed();
		int color1g = choiceParameters[0].getGreen();
		int color1b = choiceParameters[0].getBlue();
		int color2r = choiceParameters[1].getRed();
		int color2g = choiceParameters[1].getGreen();
		int color2b = choiceParameters[1].getBlue();
		int color3r = choiceParameters[2].getRed();
		int color3g = choiceParameters[2].getGreen();
		int color3b = choiceParameters[2].getBlue();
		int color4r = choiceParameters[3].getRed();
		int color4g = choiceParameters[3].getGreen();
		int color4b = choiceParameters[3].getBlue();
		int color5r = choiceParameters[4].getRed();
		int color5g = choiceParameters[4].getGreen();
		int color5b = choiceParameters[4].getBlue();
		float sum;

		for( y=0; y < h; ++y )
		{
			for( x=0; x < w; ++x )
			{
				sum = 0;
				for( dy=0; dy < kernelSize; ++dy )
				{
					// Neighbour offsets run -1..1; at the image edge the out-of-range row is
					// replaced by the current row, e.g. at y = 0 the row above is read as row 0.
					int dy2 = dy-1;
					int kernY = y + dy2;
					if (kernY < 0) dy2 = dy;
					if (kernY > h-1) dy2--;

					for( dx=0; dx < kernelSize; ++dx )
					{
						int dx2 = dx-1;
						int kernX = x + dx2;
						if (kernX < 0) dx2 = dx;
						if (kernX > w-1) dx2--;

						// Luminance is scaled back to 0..255 so the sum is in the same units as a
						// pixel channel.
						sum += luminance( src[ (y + dy2) * w + (x + dx2) ] )
							* (kernel[dy][dx] * 255.0f);
					}
				}

				// The kernel's opposite weights cancel, so a flat area sums to 0 and gives the
				// neutral value 128; slopes facing the light go above it, others below, clamped to
				// 0..255.
				n = (int)sum + 128;
				if (n > 255) n = 255;
				if (n < 0) n = 0;
				int pixel = src[ y*w + x ];

				// sample palette
				int level = ((pixel >> 16) & 0xFF) * 2125 + ((pixel >> 8) & 0xFF) * 7154 + (pixel & 0xFF) * 721;
				// Only pure black (all channels 0) counts as sea.
				if ( level < 1 )
				{	//	sea
					// The palette colour is scaled by n/128: n = 128 keeps it exact, n = 64 halves
					// it, n = 255 nearly doubles it and clamps at 255, e.g. sea red 58 becomes
					// 115.
					int red = Math.min(255, n * color1r / 128);
					int green = Math.min(255, n * color1g / 128);
					int blue = Math.min(255, n * color1b / 128);

					// The source alpha is kept; only the colour channels are replaced.
					int color = pixel & 0xFF000000;
					color |= (red << 16) & 0x00FF0000;
					color |= (green << 8) & 0x0000FF00;
					color |= (blue) & 0x000000FF;

					result[y * w + x] = color;
				}
				else if (level < 500000)
				{	//	hill
					int red = Math.min(255, n * color2r / 128);
					int green = Math.min(255, n * color2g / 128);
					int blue = Math.min(255, n * color2b / 128);

					int color = pixel & 0xFF000000;
					color |= (red << 16) & 0x00FF0000;
					color |= (green << 8) & 0x0000FF00;
					color |= (blue) & 0x000000FF;

					result[y * w + x] = color;
				}
				else if (level < 1200000)
				{	//	plain
					int red = Math.min(255, n * color3r / 128);
					int green = Math.min(255, n * color3g / 128);
					int blue = Math.min(255, n * color3b / 128);

					int color = pixel & 0xFF000000;
					color |= (red << 16) & 0x00FF0000;
					color |= (green << 8) & 0x0000FF00;
					color |= (blue) & 0x000000FF;

					result[y * w + x] = color;
				}
				else if (level < 1850000)
				{	//	rock
					int red = Math.min(255, n * color4r / 128);
					int green = Math.min(255, n * color4g / 128);
					int blue = Math.min(255, n * color4b / 128);

					int color = pixel & 0xFF000000;
					color |= (red << 16) & 0x00FF0000;
					color |= (green << 8) & 0x0000FF00;
					color |= (blue) & 0x000000FF;

					result[y * w + x] = color;
				}
				else if (level >= 2560000)
				{	//	plain grey relief
					int color = pixel & 0xFF000000;
					color |= (n << 16) & 0x00FF0000;
					color |= (n << 8) & 0x0000FF00;
					color |= (n) & 0x000000FF;

					result[y * w + x] = color;
				}
				else
				{	//	snow
					int red = Math.min(255, n * color5r / 128);
					int green = Math.min(255, n * color5g / 128);
					int blue = Math.min(255, n * color5b / 128);

					int color = pixel & 0xFF000000;
					color |= (red << 16) & 0x00FF0000;
					color |= (green << 8) & 0x0000FF00;
					color |= (blue) & 0x000000FF;

					result[y * w + x] = color;
				}
			}
		}

		// Released only after every pixel of src has been read; the result is a fresh bitmap built
		// from the int array.
		output.recycle();

		return Bitmap.createBitmap(
			result, w, h, Bitmap.Config.ARGB_8888
			);

		} catch (Exception ex) {
		}
		return null;
	}

// 3x3 directional relief convolution kernel
	private int kernelSize = 3;
	/**
	 * Row-major [dy][dx] weights; public and overwritten in place by each updateKernel call.
	 */
	public  float kernel[][] = new float[3][3];

	/**
	 * Each entry is the cosine of the angle shifted by its compass direction, and opposite entries
	 * are negatives of each other with a zero centre, so the weights sum to 0. At 45 degrees the
	 * bottom-left is 1, the top-right -1, and the top-left and bottom-right corners are 0.
	 */
	public void updateKernel()
	{
		double radians = intParameters[2].getValue() * 2.0 * Math.PI / 360.0;
		kernel[0][0] = (float)( Math.cos( radians + (1.0f/4.0f) * Math.PI) );
		kernel[0][1] = (float)( Math.cos( radians + (1.0f/2.0f) * Math.PI) );
		kernel[0][2] = (float)( Math.cos( radians + (3.0f/4.0f) * Math.PI) );
		kernel[1][0] = (float)( Math.cos( radians + 0.0f * Math.PI) );
		kernel[1][1] = 0;
		kernel[1][2] = (float)( Math.cos( Math.PI + radians ) );
		kernel[2][0] = (float)( Math.cos( radians - (1.0f/4.0f) * Math.PI) );
		kernel[2][1] = (float)( Math.cos( radians - (1.0f/2.0f) * Math.PI) );
		kernel[2][2] = (float)( Math.cos( radians - (3.0f/4.0f) * Math.PI) );
	}

	/**
	 * Resets the angle to 45 while drawing levels from 150 to 200 and blur from 5 to 20.
	 */
	@Override
	public void randomize( boolean preview )
	{
		super.randomize(preview);
		randomizeIntParamRange( 0, 150, 200 );
		randomizeIntParamRange( 1, 5, 20 );
		intParameters[2].setValue(45);
	}
}
