/*
 * Pixelates a bitmap by shrinking it, with bitmap filtering, to one colour sample per square block
 * and repainting each sample as a filled square or, with "Dots" on, an anti-aliased circle. The
 * repainting goes onto a new bitmap the size of the input, first filled with the background
 * colour. buildPixelGrid supplies the samples as a column-major grid that applyTo walks block by
 * block. Both read the block size from intParameters[0]. With "Grid" on and dots off, each square
 * also gets top and left edge lines. Any exception during drawing makes applyTo return null.
 */
package app.zalleza.Stylize;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import util.BitmapUtils;
import app.zalleza.ImageEffect;
import app.zalleza.Parameter.BackgroundColorParameter;
import app.zalleza.Parameter.BooleanParameter;
import app.zalleza.Parameter.IntParameter;
import app.zalleza.Parameter.TransparentParameter;
import vmd.zalleza.colorspace.PantoneColorPicker;

public class PixelateEffect extends ImageEffect
{
	public PixelateEffect(Bitmap input)
	{
		super();
		effectType = EffectType.Pixelate;

		// Default block size is a twentieth of the shorter side but at least 5, e.g. 800x600 gives
		// 600/20 = 30; with no input it is 40, and the allowed range is 1 to 400.
		intParameters[0] = new IntParameter( "Size", "px",
					(input == null) ? 40 : Math.max(5,
					Math.min(input.getWidth(), input.getHeight())/20),
					1, 400 );

		boolParameters[0] = new BooleanParameter( "Grid", (Boolean)false );
		boolParameters[1] = new BooleanParameter( "Dots", (Boolean)false );
		boolParameters[2] = new TransparentParameter(true);

		choiceParameters[0] = new BackgroundColorParameter(0,0,0);
	}

	@Override
	public Bitmap applyTo( Bitmap input )
	{
		if ( input == null )
			return null;

		try {

		final int    size = intParameters[0].getValue();
		final  boolean grid = boolParameters[0].enabled;
		final boolean dots = boolParameters[1].enabled;

		// A block of one pixel would reproduce the image, so an unchanged copy is returned without
		// building a grid.
		if ( size == 1 )
		{
			return BitmapUtils.copy( input );
		}

		// The grid is indexed [column][row] and has one cell per block, partial edge blocks
		// included, so w2 and h2 are the column and row counts.
		int[][] pixelGrid = buildPixelGrid( input );
		final int w2 = pixelGrid.length;
		final int h2 = pixelGrid[0].length;

		Bitmap output = BitmapUtils.createBitmapLike( input,
			choiceParameters[0].getColor(),
			boolParameters[2].enabled
			);

		Canvas canvas = new Canvas( output );
		Paint paint = new Paint();
		paint.setStyle( Paint.Style.FILL );
		if ( dots )
		{
			paint.setFlags( Paint.ANTI_ALIAS_FLAG );
		}

		float scaledHalfSize = size / 2.0f;
		// The dot radius leaves a gap of at least one pixel between neighbouring dots, e.g. size
		// 30 gives radius 15 - 1.5 = 13.5, size 10 gives 5 - 1 = 4.
		float scaledDotSize = scaledHalfSize - Math.max(1, size/20.0f );

		for( int x=0; x<w2; ++x )
			for( int y=0; y<h2; ++y )
			{
				{
					paint.setColor( pixelGrid[x][y] );
					if ( dots )
					{
						canvas.drawCircle(
							x*size + scaledHalfSize,
							y*size + scaledHalfSize,
							scaledDotSize, paint );
					}
					else
					{
						// Squares in the last row or column may extend past the bitmap when its
						// size is not a multiple of the block size; the canvas clips them.
						canvas.drawRect(
							x*size, y*size,
							x*size + size, y*size + size,
							paint );
						// The line colour is the input pixel at the top-left corner of the block
						// mirrored across the grid, e.g. block (0,0) takes its line colour from
						// the bottom-right block.
						if ( grid )
						{	//	draw upper/left beveled border
							int x2 = w2-1-x;
							if ( x2 < 0 ) continue;
							int y2 = h2-1-y;
							if ( y2 < 0 ) continue;
							paint.setColor(input.getPixel(x2*size,y2*size));
							canvas.drawLine( x*size, y*size,
								(x+1)*size, y*size, paint );
							canvas.drawLine( x*size, y*size,
								x*size, (y+1)*size, paint );
						}
					}
				}
			}

		return output;

		} catch (Exception ex) {

		}

		// Reached only after an exception, so callers get null rather than a half-drawn bitmap.
		return null;
	}

	/**
	 * Returns ARGB colours indexed [x][y]: raw pixels when the size is 1, otherwise one filtered
	 * sample per block.
	 */
	public int[][] buildPixelGrid( Bitmap input )
	{
		final int size = intParameters[0].getValue();
		final int w = input.getWidth();
		final int h = input.getHeight();
		int[][] pixels;
		if ( size == 1 )
		{
			pixels = new int[w][h];
			int[] p0 = new int[w*h];
			input.getPixels( p0, 0,
				w, 0, 0, w, h );
			for( int x=0; x<w; ++x )
				for( int y=0; y<h; ++y )
				{	//	copy pixels
					// getPixels fills a row-major array, so index y*w + x is transposed here into
					// the column-major grid.
					pixels[x][y] = p0[ y*w + x ];
				}
		}
		else
		{
			//	adjust borders
			int w2 = w / size;
			int h2 = h / size;
			// A partial block still gets a cell, e.g. width 105 with size 10 gives 11 columns, the
			// last one covering only 5 pixels.
			if ( w % size > 0 ) w2++;
			if ( h % size > 0 ) h2++;
			pixels = new int[w2][h2];
			Bitmap bitmap2 =
				Bitmap.createBitmap( w2, h2, Bitmap.Config.ARGB_8888 );
			Canvas canvas2 = new Canvas( bitmap2 );
			// Scaling the whole image into the w2 by h2 bitmap with FILTER_BITMAP_FLAG turns each
			// block into a single filtered colour.
			canvas2.drawBitmap(
				input,
				new Rect(0,0,w,h),
				new Rect(0,0,w2,h2),
				new Paint(Paint.FILTER_BITMAP_FLAG) );

			int[] pixels2 = new int[w2*h2];
			bitmap2.getPixels( pixels2, 0,
				w2, 0, 0, w2, h2 );

			for( int x=0; x<w2; ++x )
				for( int y=0; y<h2; ++y )
				{	//	copy pixels
					pixels[x][y] = pixels2[ y*w2 + x ];
				}
		}
		return pixels;
	}

	/**
	 * Reads the block size from the 10 to 100 range, turns the grid and transparency off and picks
	 * a random dark background.
	 */
	@Override
	public void randomize( boolean preview )
	{
		super.randomize(preview);
		randomizeIntParamRange( 0, 10, 100 );
		boolParameters[0].enabled = false;
		boolParameters[2].enabled = false;
		choiceParameters[0].setColor(
			PantoneColorPicker.randomDarkColor(random) );
	}
}
