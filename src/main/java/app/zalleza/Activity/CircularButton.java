/*
 * Draws a filled circle with a soft shadow behind the image content, sized to the view. Colors
 * come from layout attributes or setters. onSizeChanged computes the center and radius and
 * reapplies the shadow, whose blur depends on the radius, and onDraw paints the circle before the
 * image.
 */
package app.zalleza.Activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import app.zalleza.R;

public class CircularButton extends ImageView {
	
	/**
	 * Share of the radius kept free for the shadow: a 100 by 80 view gives radius 40, a 34 px
	 * circle and a 6 px blur.
	 */
	private static float shadowFactor = 0.15f;
	private int buttonColor = Color.parseColor("#192024");
	private int shadowColor = Color.GRAY;
	private Paint paint;
	private float centerX;
	private float centerY;
	private int radius;

	public CircularButton(Context context) {
		super(context);
		initView(context, null);
	}

	public CircularButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context, attrs);
	}

	public CircularButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context, attrs);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void initView(Context context, AttributeSet attrs) {
		setScaleType(ScaleType.CENTER_INSIDE);
		// Software layer so the shadow layer is drawn
		setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.FILL);
		if(attrs != null) {
			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.b7);
			// Styled attribute index 1 holds the button color and index 0 the shadow color; any
			// that are missing keep the field defaults.
			buttonColor = a.getColor(1, buttonColor);
			shadowColor = a.getColor(0, shadowColor);
			a.recycle();
		}
		setButtonColor(buttonColor);
	}
	
	public int getButtonColor() {
		return buttonColor;
	}
	
	public int getShadowColor() {
		return shadowColor;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawCircle(centerX, centerY, radius - (radius * shadowFactor), paint);
		// The circle is drawn first so the image from super lands on top of it.
		super.onDraw(canvas);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		
		centerX = w / 2;
		centerY = h / 2;
		radius = Math.min(w, h) / 2;
		// Before the first size change the radius is 0, so the shadow is only set up here, once
		// real dimensions exist.
		setShadowColor(shadowColor);
	}
	
	public void setButtonColor(int color) {
		buttonColor = color;
		paint.setColor(color);
		invalidate();
	}

	public void setShadowColor(int color) {
		shadowColor = color;
		paint.setShadowLayer(radius * shadowFactor, 0, 0, color);
		invalidate();
	}
}
