/*
 * Draws a base image into a content rectangle at the canvas origin: a solid colour when no bitmap
 * is set, the bitmap repeated across the area when tiled, or an unscaled copy of the bitmap's
 * top-left region otherwise. Callers set the content size before drawing. Setting the content size
 * can also raise the maximum output size, and draw then reshapes that size to the content's aspect
 * ratio.
 */
package app.zalleza.Activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;

public class ImageRenderer {

	public int fillColor;	
	private int contentWidth;
	private int contentHeight;	
	/**
	 * The output size starts at 640 by 640. setContentWidth and setContentHeight only ever raise
	 * these values, and draw rewrites maxHeight.
	 */
	private int maxWidth = 640;
	private int maxHeight = 640;
	private boolean tiled = false;
	private Paint paint;
	private int offsetX;
	public Bitmap bitmap;
	
	public int getMaxHeight() {
		return maxHeight;
	}


	public  int getMaxWidth() {
		return maxWidth;
	}


	public int getFillColor() {
		return fillColor;
	}


	public int getOffsetX() {
		return offsetX;
	}


	public int getContentHeight() {
		return contentHeight;
	}


	public boolean isTiled() {
		return tiled;
	}
	
	public int getContentWidth() {
		return contentWidth;
	}

	/**
	 * The paint's dither and filter flags apply only to the untiled drawBitmap path; the tiled
	 * path dithers through its own drawable.
	 */
	public ImageRenderer(Bitmap bitmap) {
		this.bitmap = bitmap;		
		this.paint = new Paint();
    	this.paint.setDither(true);
    	this.paint.setFilterBitmap(true);
	}
	

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}
	
	public void setOffsetX(int offsetX) {
		this.offsetX = offsetX;
	}

	public void setContentHeight(int contentHeight) {
		this.contentHeight = contentHeight;
		if(this.contentHeight > this.maxHeight) {
			this.maxHeight = contentHeight;
		}
	}


	public void setTiled(boolean tiled) {
		this.tiled = tiled;
	}


	public void setContentWidth(int contentWidth) {
		this.contentWidth = contentWidth;
		if(this.contentWidth > this.maxWidth) {
			this.maxWidth = contentWidth;
		}
	}

	public void draw(Canvas canvas) {
		// Returns before drawing anything when either content side is zero or negative, which also
		// keeps the aspect-ratio division from dividing by zero. For example, maxWidth 640 with
		// 320 by 480 content sets maxHeight to 640 * 480 / 320 = 960.
		if(this.contentWidth <= 0 || this.contentHeight<= 0) {
			return;
		}
		// Keep the output height in the content's aspect ratio
		this.maxHeight = (int)((float)this.maxWidth * ((float)contentHeight/(float)contentWidth));
			
		if(this.bitmap == null)
		{
			Rect rect = new Rect(0,0, this.contentWidth, this.contentHeight);	
			// drawColor fills the whole canvas clip, not just the content rectangle.
			canvas.drawColor(this.fillColor);	
			
		}
		else {
			if(this.tiled)
			{
				
				BitmapDrawable drawable = new BitmapDrawable(this.bitmap);	
		    	
				drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
				drawable.setDither(true);
				// Tiling starts at the origin and repeats the bitmap until the content rectangle
				// is covered.
				Rect drawArea = new Rect(0,0,(int)this.contentWidth, (int)this.contentHeight);
				
				drawable.setBounds(drawArea);
				drawable.draw(canvas);
		    	
			}
			else
			{
				Rect originalBounds = new Rect(0, 0, this.contentWidth, this.contentHeight);
				Rect bounds = new Rect(0,0, this.contentWidth, this.contentHeight);
				// The source and destination are the same rectangle, so the bitmap's top-left
				// content-sized region is copied at 1:1 scale.
				canvas.drawBitmap(this.bitmap, originalBounds, bounds, this.paint);		
			}		
		}		
	}


}
