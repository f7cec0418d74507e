/*
 * Draws the photo as if it were cut into strips woven over and under each other. Each cell of hd
 * by vd pixels holds a pw by ph strip crossing, with background-colored gaps to its right and
 * below. applyTo fills the gaps first, then draws blurred shadows from createBorderBitmap at
 * alternating crossings. It then restores the original photo pixels over whichever strip lies on
 * top: vertical strips in one checkerboard, horizontal strips in the other.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import app.zalleza.Blur.GaussianBlur;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;
import util.BitmapUtils;
import util.CanvasUtils;

public class WovenPhoto extends ImageEffect
{
	public WovenPhoto()
	{
		effectType = EffectType.WovenPhoto;
		
		intParameters[0] = new IntParameter("Horizontal", 5, 2, 100);
		intParameters[1] = new IntParameter("Vertical", 5, 2, 100);
		intParameters[2] = new IntParameter("Size", "%", 66, 5, 100);
		
		choiceParameters[0] = new BackgroundColorParameter(Color.rgb(0, 0, 0));
	}
	
	/**
	 * Blurs a black box 3 pixels larger than the photo on each side, with a radius that grows with
	 * size (33 for 132x99, capped at 100). Clearing the top and bottom bands, or the left and
	 * right ones, leaves shadow on only two opposite sides.
	 */
	private Bitmap createBorderBitmap(int photoWidth, int photoHeight, int borderSize, boolean horizontalFold)
	{
		Bitmap newBitmap = BitmapUtils.createBlank(photoWidth + 2 * borderSize, photoHeight + 2 * borderSize);
		Canvas canvas = new Canvas(newBitmap);
		
		CanvasUtils.fillRect(canvas, borderSize - 3, borderSize - 3, 
				photoWidth + 2*3, photoHeight + 2*3, Color.BLACK);
		
		Bitmap shadowBitmap = new GaussianBlur(true, Math.min(100, 5 + (photoWidth+photoHeight) / 8)).applyTo(newBitmap);
		newBitmap.recycle();

		if (horizontalFold)
		{
			BitmapUtils.clearRect(shadowBitmap, 0, 0, shadowBitmap.getWidth(), borderSize);
			BitmapUtils.clearRect(shadowBitmap, 0, shadowBitmap.getHeight() - borderSize, shadowBitmap.getWidth(), borderSize);
		}
		else
		{
			BitmapUtils.clearRect(shadowBitmap, 0, 0, borderSize, shadowBitmap.getHeight());
			BitmapUtils.clearRect(shadowBitmap, shadowBitmap.getWidth() - borderSize, 0, borderSize, shadowBitmap.getHeight());
		}
		
		return shadowBitmap;
	}
	
	@Override
	public Bitmap applyTo(Bitmap bitmap)
	{
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		
		Bitmap resultBitmap = BitmapUtils.copy(bitmap);
		
		try
		{
			int paintColor = this.choiceParameters[0].getColor();
			
			int hCount = this.intParameters[0].getValue() * 2;
			int vCount = this.intParameters[1].getValue() * 2;
			
			// The +1 makes the cells cover the image. For 1000x750 with 5 strips each way at 66%,
			// hd 201 gives strip 132 and gap 69, vd 151 gives 99 and 52, and borderSize is 50.
			int hd = width / this.intParameters[0].getValue() + 1;
			int pw = Math.max(1, hd * this.intParameters[2].getValue() / 100);
			int gw = hd - pw;
			
			int vd = height / this.intParameters[1].getValue() + 1;
			int ph = Math.max(1, vd * this.intParameters[2].getValue() / 100);
			int gh = vd - ph;
			
			int borderSize = Math.max(20, Math.min(50, Math.max(pw, ph) / 2));

			Bitmap hBorderBitmap = createBorderBitmap(pw, ph, borderSize, true);
			Bitmap vBorderBitmap = createBorderBitmap(pw, ph, borderSize, false);
			Bitmap hBorderBitmapShort = createBorderBitmap(pw, gh, borderSize, true);
			
			Canvas canvas = new Canvas(resultBitmap);
			
			// gaps between the strips
			for (int x = 0; x <= hCount; x++)
			{
				for (int y = 0; y <= vCount; y++)
				{
					if (x % 2 == 1 && y % 2 == 1)
					{
						int px = ((x-1) * hd) / 2;
						int py = ((y-1) * vd) / 2;
						
						// The last gap is trimmed to end at the image edge, 1000 - (804 + 132) =
						// 64 in the example.
						int phw = (x == hCount-1) ? width - (px + pw) : gw;
						int phh = (y == vCount-1) ? height - (py + ph) : gh;
						
						CanvasUtils.fillRect(canvas, px + pw, py + ph, phw, phh, paintColor);
					}
				}
			}

			// borders
			for (int ix = 0; ix <= hCount; ix++)
			{
				for (int iy = 0; iy <= vCount; iy++)
				{
					if ((ix % 2 == 0 && iy % 2 == 0)) // cross
					{
						// Only crossings with one index a multiple of 4 and the other 2 mod 4
						// pass; there the vertical strip lies on top.
						if ((ix % 4 != 0 || iy % 4 != 2) &&
							(ix % 4 != 2 || iy % 4 != 0))
						{
							continue;
						}
						
						int x = (ix * hd / 2);
						int y = (iy * vd / 2);

						if (iy > 0)
						{
							canvas.drawBitmap(hBorderBitmapShort, x - borderSize, y - gh - borderSize, null);
						}
						canvas.drawBitmap(hBorderBitmap, x - borderSize, y - borderSize, null);
						canvas.drawBitmap(hBorderBitmapShort, x - borderSize, y + ph - borderSize, null);

						if (iy > 0)
						{
							// Source and destination rectangles match, so photo pixels return to
							// their own place over the shadows. This covers the gap above, the
							// crossing and, clipped to the image, the gap below.
							canvas.drawBitmap(bitmap, makeRect(x, y - gh, pw, gh), makeRect(x, y - gh, pw, gh), null);
						}
						
						canvas.drawBitmap(bitmap, makeRect(x, y, pw, ph), makeRect(x, y, pw, ph), null);
						
						int pw2 = width - x;
						int ph2 = height - (y + ph);
						
						if (pw > 0 && ph2 > 0)
						{
							pw2 = Math.min(pw2, pw);
							ph2 = Math.min(ph2, gh);
							canvas.drawBitmap(bitmap, makeRect(x, y + ph, pw2, ph2), makeRect(x, y + ph, pw2, ph2), null);
						}
					}
				}
			}

			// horizontal
			for (int ix = 0; ix <= hCount; ix++)
			{
				for (int iy = 0; iy <= vCount; iy++)
				{
					if (ix % 2 != 0)
					{
						continue;
					}
					
					// This is the complementary checkerboard, both indices multiples of 4 or both
					// 2 mod 4, where the horizontal strip lies on top.
					if ((ix % 4 != 0 || iy % 4 != 0) &&
						(ix % 4 != 2 || iy % 4 != 2))
					{
						continue;
					}
					
					// A failure at one crossing skips only that crossing.
					try
					{
						int x = (ix * hd / 2);
						int y = (iy * vd / 2);
							
						canvas.drawBitmap(vBorderBitmap, x - borderSize, y - borderSize, null);
						
						// The restored strip extends into each side gap by min(borderSize, gw/2),
						// which is 34 in the example.
						canvas.drawBitmap(bitmap, 
							makeRect(x - Math.min(borderSize, gw/2), y, pw + Math.min(borderSize, gw/2) * 2, ph), 
							makeRect(x - Math.min(borderSize, gw/2), y, pw + Math.min(borderSize, gw/2) * 2, ph), 
							null);
					}
					
					catch (Exception ex)
					{
					}
				}
			}
			
			hBorderBitmap.recycle();
			vBorderBitmap.recycle();
			hBorderBitmapShort.recycle();
			
			copyAlpha(bitmap, resultBitmap);
		}
		
		catch (Exception ex)
		{
		}
		
		// After an exception, the partly drawn copy is still returned.
		return resultBitmap;
	}
	
	@Override
	public void randomize(boolean subtle)
	{
		super.randomize(subtle);
		
		this.randomizeIntParamRange(0, 5, 25);
		this.intParameters[1].setValue(this.intParameters[0].getValue());
		
		// Size shrinks as the strip count grows: 50 to 89 minus the count.
		this.intParameters[2].setValue(random.nextInt(40) + 50 - this.intParameters[0].getValue());

		choiceParameters[0].setColor(randomChance(33) ? PantoneColorPicker.randomDarkColor(random) :
			random.nextBoolean() ? Color.WHITE : Color.BLACK);
	}
}
