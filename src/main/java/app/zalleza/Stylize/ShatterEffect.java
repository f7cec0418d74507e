/*
 * Draws a cracked-tile look over a copy of the input. Light strips from a brightened version of
 * the input first mark a square grid. Each cell is then left intact, dimmed with a darkened
 * version of the input, or blanked with the background colour, and blanks grow more frequent to
 * the right of a split column set by "X". A second pass fills the strips between neighbouring
 * blank cells so blanks merge. With "Shattered Blocks" on, shard cells get a cropped piece of the
 * input run through CubeFilter, dropped at a random spot and optionally rotated. Exceptions inside
 * the drawing are swallowed and the copy is returned as drawn so far.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.lang.reflect.Array;

import app.projection.CubeFilter;
import app.zalleza.ImageEffect;
import app.zalleza.Adjust.GammaTable;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class ShatterEffect extends ImageEffect
{
	public ShatterEffect()
	{
		super();
		effectType = EffectType.Shatter;
		intParameters[0] = new IntParameter( "Count", 20, 2, 100 );
		intParameters[1] = new IntParameter( "X", "%", 50, 0, 100 );
		boolParameters[0] = new BooleanParameter( "Rotate Blocks", (Boolean)true );
		boolParameters[1] = new BooleanParameter( "Shattered Blocks", (Boolean)true );
		choiceParameters[0] = new BackgroundColorParameter(0xff000000);

		shatterHelper.boolParameters[0].enabled = true;
	}

	/**
	 * Shader sources: lightFilter's output paints the grid strips, darkFilter's output paints the
	 * dimmed cells.
	 */
	private GammaTable
		lightFilter = new GammaTable(120),
		darkFilter = new GammaTable(60);
	/**
	 * Applied to every shard crop before it is drawn; its first boolean parameter is switched on
	 * in the constructor.
	 */
	private CubeFilter
		shatterHelper = new CubeFilter();

	@Override
	public Bitmap applyTo( Bitmap input )
	{
		if ( input == null )
			return null;
		int width, height;
		try {
		 width = input.getWidth();
		 height = input.getHeight();

		} catch (Exception ef )
		{
			return null;
		}

		Bitmap offset = null;

		try {

		// All drawing happens on this copy; if the copy itself fails, offset stays null and null
		// is returned.
		offset = util.BitmapUtils.copy( input );

		Canvas offsetCanvas = new Canvas( offset );

		int rowCount, colCount, offsetValue;
		colCount = intParameters[0].getValue();
		// Cells are square with a side of width/count but at least 8, e.g. width 1000 and count 20
		// give 50; the strip width is then max(2, 50/14) cast to 3.
		float offsetWidth = Math.max(8,
			(float)width / (float)(colCount) );
		offsetValue = (int)Math.max(2, offsetWidth / 14.0f );
		// One extra row and column cover the remainder, e.g. height 600 with 50-pixel cells gives
		// 13 rows and the columns become 21.
		rowCount = 1 + (int)((float)height / offsetWidth);
		colCount += 1;

		Bitmap lightBitmap = lightFilter.applyTo(input);
		Paint lightPaint = util.PaintFactory.createShaderPaint(lightBitmap);

		Paint paint = new Paint();
		paint.setStyle(Paint.Style.FILL);
		paint.setColor( choiceParameters[0].getColor() );
		float lineWidth = offsetValue;

		//	light grid lines along every column and row
		for (int n = 0; n < Math.max(colCount, rowCount); ++n)
		{
			offsetCanvas.drawRect( makeRectF(
				n*offsetWidth, 0, lineWidth, height ),
				lightPaint);
			offsetCanvas.drawRect( makeRectF(
				0, n*offsetWidth, width, lineWidth),
				lightPaint);
		}

		lightBitmap.recycle();

		Bitmap darkBitmap = darkFilter.applyTo( input );
		Paint darkPaint = util.PaintFactory.createShaderPaint( darkBitmap );

		boolean[][] shard = (boolean[][])Array.newInstance(
			boolean.class, colCount, rowCount);
		boolean[][] blank = (boolean[][])Array.newInstance(
			boolean.class, colCount, rowCount);

		//	columns up to splitCol stay mostly intact, the rest get shattered
		int splitCol = (colCount * intParameters[1].getValue()) / 100;
		int remainingCols = colCount - splitCol;

		boolean rotateBlocks = boolParameters[0].enabled;
		boolean shatter = boolParameters[1].enabled;

		for (int m = 0; m < colCount; ++m)
			for (int n = 0; n < rowCount; ++n)
			{
				shard[m][n] = false;
				blank[m][n] = false;

				// On the right side a cell ends up intact, a shard, or blank; the nested quarter
				// checks make intact cells rarer the farther the column is from splitCol.
				if (m > splitCol)
				{
					if ((m < (splitCol + ((3 * remainingCols) / 4)))
						|| !randomChance(50))
					{
						if (((m < (splitCol + ((2 * remainingCols) / 4)))
							|| !randomChance(40))
							&& ((m < (splitCol + ((1 * remainingCols) / 4)))
							|| !randomChance(30))
							&& !randomChance(20))
						{
							//	a cell without shard neighbours may become a shard
							if ((m > 0) && !shard[(m - 1)][n]
								&& (n > 0) && !(shard[m][(n - 1)])
								&& (n < rowCount - 1)
								&& !(shard[m][(n + 1)])
								&& shatter
								&& (randomChance(80)
								|| (m >= splitCol + ((2 * remainingCols) / 4))))
							{
								offsetCanvas.drawRect( makeRectF(
									offsetWidth * m + offsetValue,
									offsetWidth * n + offsetValue,
									offsetWidth - offsetValue,
									offsetWidth - offsetValue),
									paint);
								// A shard cell is blanked too, so its piece is later drawn over a
								// hole instead of over the original cell.
								blank[m][n] = true;
								shard[m][n] = true;
							}
							continue;
						}
					}

					offsetCanvas.drawRect( makeRectF(
						offsetWidth * m + offsetValue,
						offsetWidth * n + offsetValue,
						offsetWidth - offsetValue,
						offsetWidth - offsetValue),
						paint);
					blank[m][n] = true;
				}
				else if ((m >= 3 * splitCol / 4) && randomChance(25))
				{
					offsetCanvas.drawRect( makeRectF(
						offsetWidth * m + offsetValue,
						offsetWidth * n + offsetValue,
						offsetWidth - offsetValue,
						offsetWidth - offsetValue),
						paint);
					blank[m][n] = true;
				}
				else if (((m >= 3 * splitCol / 4) && randomChance(20))
					|| ((m >= 2 * splitCol / 4) && randomChance(15))
					|| ((m >= 1 * splitCol / 4) && randomChance(10))
					|| randomChance(5))
				{
					offsetCanvas.drawRect( makeRectF(
						offsetWidth * m + offsetValue,
						offsetWidth * n + offsetValue,
						offsetWidth - offsetValue,
						offsetWidth - offsetValue),
						darkPaint);
				}
			}

		// For each blank cell, the grid strips shared with blank neighbours, and the strips along
		// the top and left image edges, are painted with the background so adjacent blanks form
		// one area.
		for (int m = 0; m < colCount; ++m)
			for (int n = 0; n < rowCount; ++n)
			{
				if (!blank[m][n])
					continue;
				if (m == 0 && n == 0)
				{
					offsetCanvas.drawRect( makeRectF(
						0, 0,
						offsetValue,
						offsetValue), paint);
				}
				if (m == 0)
				{
					offsetCanvas.drawRect( makeRectF(
						0, n * offsetWidth + offsetValue,
						offsetValue,
						offsetWidth - offsetValue), paint);
				}

				if ((m == 0) && (n < rowCount - 1)
					&& (blank[m][(n + 1)]))
				{
					offsetCanvas.drawRect( makeRectF(
						0, n * offsetWidth + offsetWidth,
						offsetValue,
						offsetValue), paint);
				}
				if (n == 0)
				{
					offsetCanvas.drawRect( makeRectF(
						m * offsetWidth + offsetValue, 0,
						offsetWidth - offsetValue,
						offsetValue), paint);
				}
				if ((n == 0) && (m < colCount - 1)
					&& (blank[(m + 1)][n]))
				{
					offsetCanvas.drawRect( makeRectF(
						m * offsetWidth + offsetWidth, 0,
						offsetValue,
						offsetValue), paint);
				}
				if ((m < colCount - 1) && (blank[(m + 1)][n]))
				{
					offsetCanvas.drawRect( makeRectF(
						m * offsetWidth + offsetWidth, n * offsetWidth + offsetValue,
						offsetValue,
						offsetWidth - offsetValue), paint);
				}
				if ((n < rowCount - 1) && (blank[m][(n + 1)]))
				{
					offsetCanvas.drawRect( makeRectF(
						m * offsetWidth + offsetValue, n * offsetWidth + offsetWidth,
						offsetWidth - offsetValue,
						offsetValue), paint);
				}

				// The small square where four cells meet is filled only when the right, lower and
				// diagonal neighbours are all blank; the index checks come first so no array
				// access goes out of range.
				if ((m >= colCount - 1) || (n >= rowCount - 1)
					|| (!(blank[(m + 1)][n]))
					|| (!(blank[m][(n + 1)]))
					|| (!(blank[(m + 1)][(n + 1)])))
					continue;
				offsetCanvas.drawRect( makeRectF(
					m * offsetWidth + offsetWidth,
					n * offsetWidth + offsetWidth,
					offsetValue,
					offsetValue), paint);
			}

			// Used only for drawing shard bitmaps; anti-aliasing and filtering are switched on for
			// rotated shards.
			Paint textPaint = new Paint();

		if (shatter)
		{
			if (rotateBlocks)
			{
				textPaint.setAntiAlias(true);
				textPaint.setFilterBitmap(true);
			}
			for (int m = 0; m < colCount; ++m)
				for (int n = 0; n < rowCount; ++n)
				{
					if (!(shard[m][n]))
						continue;
					int cellSize = (int) offsetWidth;
					try {
					int shardSize;
					// Half the time the shard shrinks to offsetWidth/(1..1.33); otherwise it grows
					// by up to 19%, 39% or 79% with decreasing likelihood, e.g. a 50-pixel cell
					// gives a shard of about 37 to 89 pixels.
					if (randomChance(50))
					{
						shardSize = (int) (offsetWidth / (random.nextInt(34)/100.0f + 1.0f ) );
					}
					else if (randomChance(50))
					{
						shardSize = (int) ((random.nextInt(20)/100.0f + 1.0f ) * offsetWidth);
					}
					else if (randomChance(50))
					{
						shardSize = (int) ((random.nextInt(40)/100.0f + 1.0f ) * offsetWidth);
					}
					else
					{
						shardSize = (int) ((random.nextInt(80)/100.0f + 1.0f ) * offsetWidth);
					}

					float cellX = m * offsetWidth;
					float cellY = n * offsetWidth;
					// The piece is taken from the input at the cell's top-left corner, and the
					// shard is skipped when crop returns null.
					Bitmap buffer1 = util.BitmapUtils.crop(
						input, (int) cellX, (int) cellY,
						shardSize, shardSize
						);

					if (buffer1 != null)
					{
						// Drop point is a random spot inside the cell, so the shard usually hangs
						// past the cell's right and bottom edges.
						float x2 = random.nextInt(cellSize) + cellX;
						float y2 = cellY + random.nextInt(cellSize);
						try {
							if (randomChance(5))
							{	//	occasionally move the shard to an earlier cell
								float x3 = random.nextInt(cellSize);
								x2 = random.nextInt(m) * offsetWidth + x3;
								y2 = random.nextInt(n) * offsetWidth + random.nextInt(cellSize);
							}

							Bitmap buffer2 = shatterHelper.applyTo(buffer1);
							buffer1.recycle();
							if (rotateBlocks)
							{
								// The angle is -20 to 20 degrees. Canvas.rotate turns about the
								// canvas origin, so the shard is also displaced, and rotating back
								// afterwards keeps later draws unaffected.
								float angle = random.nextInt(41) - 20;
								try {
								offsetCanvas.rotate(angle);
								offsetCanvas.drawBitmap(
									buffer2,
									x2, y2, textPaint);
								offsetCanvas.rotate(-angle);
								buffer2.recycle();
								} catch (Exception ek)
								{
								}
							}
							else
							{
								try {
								offsetCanvas.drawBitmap(
									buffer2,
									x2, y2, textPaint);
								buffer2.recycle();
								} catch (Exception ek)
								{
								}
							}
						} catch (Exception lk) {
						}
					}
					} catch (Exception e)
					{
					}
				}
		}

		darkBitmap.recycle();

		copyAlpha(input, offset);

		} catch (Exception e)
		{
		}

		// Holds everything drawn before any exception, including when the shard pass stopped
		// partway.
		return offset;
	}

	@Override
	public void randomize( boolean preview )
	{
		// Draws the count from 10 to 26 and X from 40 to 60; the background is white or a random
		// dark colour.
		super.randomize(preview);
		randomizeIntParamRange( 0, 10, 26 );
		randomizeIntParamRange( 1, 40, 60 );
		boolParameters[0].enabled = randomChance(66);
		boolParameters[1].enabled = randomChance(66);
		choiceParameters[0].setColor(
		(random.nextBoolean()) ? 0xffffffff :
			PantoneColorPicker.randomDarkColor(random) );
	}
}
