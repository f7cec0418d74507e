/*
 * Shows a row of equal-width color swatches inside the padding and reports which swatch a finger
 * lifts over. onDraw and onTouchEvent both use getColorWidth, so a touch at x maps to the cell
 * drawn there. The color array is copied on the way in and on the way out, so callers cannot
 * change it by reference.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import util.CanvasUtils;
import androidx.core.math.MathUtils;

public class ColorPaletteView extends View {
	
	private int[] colors = new int[] { Color.RED, Color.GREEN, Color.BLUE };
	private OnColorChangedListener colorChangedListener;

	public ColorPaletteView(Context context) {
		super(context);
	}

	public ColorPaletteView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ColorPaletteView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	private float getColorWidth() {
		// Content width divided by the count: 300 px with no padding and three colors gives 100 px
		// each. An empty or null array gives 0.
		return colors == null || colors.length == 0 ? 0 : (float)(getWidth() - getPaddingLeft() - getPaddingRight()) / (float)colors.length;		
	}
	
	public int getColorAt(int position) {
		// Out-of-range positions and a null array yield 0 rather than throwing.
		return (colors != null && position >= 0 && position < colors.length ? colors[position] : 0);
	}
	
	public void setColorAt(int position, int color) {
		if(colors != null && position >= 0 && position < colors.length) {
			colors[position] = color;
		}
	}
	
	public int[] getColors() {
		if(this.colors == null) {
			return null;
		}
		int[] colors = new int[this.colors.length];
		for(int i=0; i<this.colors.length; i++) {
			colors[i] = this.colors[i];
		}
		return colors;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if(colors != null && colors.length != 0) {
			int paddingLeft = getPaddingLeft();
			int paddingTop = getPaddingTop();
			int paddingBottom = getPaddingBottom();
			float colorWidth = getColorWidth();
			int colorHeight = getHeight() - paddingTop - paddingBottom;
			for(int i=0, len = colors.length; i<len; i++) {
				float drawLeft = paddingLeft + (float)i * colorWidth;
				float drawRight = drawLeft + colorWidth;
				float drawBottom = paddingTop + colorHeight;
				RectF rect = new RectF(drawLeft, paddingTop, drawRight, drawBottom);
				// Each cell spans the full height between the top and bottom padding.
				CanvasUtils.fillRect(canvas, rect.left, rect.top, rect.width(), rect.height(), colors[i]);
			}
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getActionMasked()) {
			// Returning true for the down event is what makes the view receive the later up event
			// that does the selection.
			case MotionEvent.ACTION_DOWN:
				// Nothing
				break;
			case MotionEvent.ACTION_UP:
				if(colors == null || colors.length == 0) {
					break; // Nothing
				}
				// With 100 px cells, an x of 250 gives 2. Touches left of the padding truncate to
				// 0 or go negative, and the clamp below pulls them to 0; touches past the right
				// edge go to the last index.
				int position = (int)((event.getX() - getPaddingLeft()) / getColorWidth());
				position = MathUtils.clamp(position, 0, colors.length - 1);
				if(colorChangedListener == null) {
					break;
				}
				colorChangedListener.onColorSelected(position);
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_CANCEL:
			case MotionEvent.ACTION_OUTSIDE:
				// Nothing
				break;
			default:
				return super.onTouchEvent(event);
		}
		return true;
	}
	
	public void setColors(int[] colors) {
		// A null argument leaves the current colors unchanged.
		if(colors != null) {
			this.colors = new int[colors.length];
			for(int i=0, len=colors.length; i<len; i++) {
				this.colors[i] = colors[i];
			}
		}
	}
	
	public void setOnColorChangedEventListener(OnColorChangedListener listener) {
		this.colorChangedListener = listener;
	}
	
	public interface OnColorChangedListener {
		void onColorSelected(int index);
	}

}
