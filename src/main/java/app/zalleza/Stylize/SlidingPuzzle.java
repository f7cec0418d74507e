/*
 * Cuts a centered square region of the image into a count-by-count grid of tiles, optionally
 * bevels them, and lays them out on a new square bitmap, with optional gaps between tiles. It then
 * shuffles the tiles like a sliding puzzle. The empty slot starts at the bottom-right cell and
 * swaps with a random neighbouring tile for the requested number of slides, and the final slot is
 * painted with the background color.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import app.projection.BevelEdgesFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import util.BitmapUtils;
import util.PaintFactory;

public class SlidingPuzzle extends ImageEffect
{
	/**
	 * Shared bevel filter whose first int parameter applyTo overwrites on each call from the
	 * current tile size.
	 */
	BevelEdgesFilter tileFilter;
	
	/**
	 * Grid cell that the empty slot held before its latest move, stored as x then y.
	 */
	private int lastRow, lastCol;

	public SlidingPuzzle(Bitmap bitmap)
	{
		effectType = EffectType.SlidingPuzzle;

		intParameters[0] = new IntParameter("Count", "", 4, 2, 100);		
		intParameters[1] = new IntParameter("Slides", "", 10, 1, 1000);

		boolParameters[0] = new BooleanParameter("Flat", false);
		boolParameters[1] = new BooleanParameter("Space between tiles", true);
		
		choiceParameters[0] = new BackgroundColorParameter(Color.rgb(32, 32, 32));
		
		tileFilter = new BevelEdgesFilter(bitmap);
	}
	
	@Override
	public Bitmap applyTo(Bitmap bitmap)
	{
		try
		{
			int iw = bitmap.getWidth();
			int ih = bitmap.getHeight();

			int count = this.intParameters[0].getValue();
			
			// Tiles are square, so the smaller side decides: 1000x750 with count 4 gives 187-pixel
			// tiles.
			int tileSize = Math.min(iw / count, ih / count);

			if (tileSize == 0)
			{
				return BitmapUtils.copy(bitmap);
			}
			
			int startX = 0, startY = 0;
			
			// Centers the grid when it is narrower or shorter than the image; for 1000x750, count 4,
			// the 748 grid starts at x 126, y 1.
			if (iw != count * tileSize || ih != count * tileSize)
			{
				int newTotalWidth = count * tileSize;
				startY = (ih - newTotalWidth) / 2;
				startX = (iw - newTotalWidth) / 2;
			}

			int tileSpaceSize, destTileSize, totalWidth, totalHeight;

			// w/space
			if (this.boolParameters[1].enabled)
			{
				// The gap is a fortieth of a tile, at least one pixel. For 187-pixel tiles it is
				// 4, so tiles sit every 191 pixels and the output is 4*187 + 3*4 = 760 square.
				tileSpaceSize = Math.max(1, tileSize / 40);
				destTileSize = tileSize + tileSpaceSize;
				totalWidth = count * tileSize + (count-1) * tileSpaceSize;
				totalHeight = totalWidth;
			}
			else
			// w/out space
			{
				destTileSize = tileSize;
				totalWidth = count * tileSize;
				totalHeight = totalWidth;
			}

			Bitmap destBitmap = BitmapUtils.createBitmap(
				totalWidth, 
				totalHeight, 
				this.choiceParameters[0].getColor(), false);
			
			Canvas dcanvas = new Canvas(destBitmap);

			Paint bgPaint = PaintFactory.createPaint(
				this.choiceParameters[0].getColor(), false);

			// Bevel width is a 25th of the tile with a floor of 2, so 187-pixel tiles get 7.
			tileFilter.intParameters[0].setValue(Math.max(2, tileSize/25));
			
			Bitmap[][] tiles = new Bitmap[count][count];
			
			for (int x = 0; x < count; x++)
			{
				for (int y = 0; y < count; y++)
				{
					Bitmap tileBitmap = BitmapUtils.crop(
						bitmap, 
						startX + (x * tileSize), 
						startY + (y * tileSize), 
						tileSize, 
						tileSize);
					
					if (this.boolParameters[0].enabled)
					{
						tiles[x][y] = tileBitmap;
					}
					else
					{
						tiles[x][y] = tileFilter.applyTo(tileBitmap);
						BitmapUtils.recycle(tileBitmap);
					}
					
					dcanvas.drawBitmap(tiles[x][y], x * destTileSize, y * destTileSize, null);
				}
			}

			// The empty slot's tile is already drawn in the bottom-right cell and stays visible
			// until the final rectangle or a later move covers it.
			int sx = count-1, sy = count-1;
			lastRow = -1;
			lastCol = -1;

			for (int i = 0; i < this.intParameters[1].getValue(); i++)
			{
				int targetX = -1, targetY = -1;
				
				while (true)
				{
					targetX = -1;
					targetY = -1;
					
					int dir = random.nextInt(4);
					
					if (dir == 0)
					{
						targetX = sx;
						targetY = sy-1;
					}
					else if (dir == 1)
					{
						targetX = sx;
						targetY = sy+1;
					}
					else if (dir == 2)
					{
						targetX = sx-1;
						targetY = sy;
					}
					else if (dir == 3)
					{
						targetX = sx+1;
						targetY = sy;
					}
					
					if (targetX == sx && targetY == sy)
					{
						continue;
					}
					
					// Rejecting the cell just left stops a slide from undoing the previous one.
					// With count at least 2, every cell has two in-grid neighbours, so a valid
					// choice always remains.
					if (targetX == lastRow && targetY == lastCol)
					{
						continue;
					}
					
					if (targetX < 0 || targetX >= count ||
						targetY < 0 || targetY >= count)
					{
						continue;
					}
					
					break;
				}
				
				// Only the moved tile is redrawn. Its old spot becomes the empty slot and is
				// overwritten later, and the array swap keeps tiles matching the drawn layout.
				dcanvas.drawBitmap(tiles[targetX][targetY], sx * destTileSize, sy * destTileSize, null);
				
				Bitmap temp = tiles[targetX][targetY];
				tiles[targetX][targetY] = tiles[sx][sy];
				tiles[sx][sy] = temp;
				
				lastRow = sx;
				lastCol = sy;
				sx = targetX;
				sy = targetY;
			}
						
			// recycle
			for (int x = 0; x < count; x++)
			{
				for (int y = 0; y < count; y++)
				{
					BitmapUtils.recycle(tiles[x][y]);
				}
			}
			
			// The rectangle spans one tile, so the gaps around the final empty slot are left as
			// they are.
			dcanvas.drawRect(sx*destTileSize, sy*destTileSize, sx*destTileSize + tileSize, sy*destTileSize + tileSize, bgPaint);

			return destBitmap;
		}
		catch (Exception ex)
		{
		}
		
		return null;		
	}
	
	@Override
	public void randomize(boolean paletteRandom)
	{
		this.randomizeIntParamRange(0, 2, 20);
		// Slides equals Count squared, for example 16 for a 4x4 grid.
		this.intParameters[1].setValue(this.intParameters[0].getValue() * this.intParameters[0].getValue());
		
		this.boolParameters[0].enabled = random.nextBoolean();
		this.boolParameters[1].enabled = random.nextBoolean();
		
		this.choiceParameters[0].setColor(Color.rgb(32, 32, 32));
	}
}
