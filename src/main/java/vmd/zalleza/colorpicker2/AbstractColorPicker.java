package vmd.zalleza.colorpicker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws the bitmap from createBitmap inside a border, with an indicator at position (0..1).
 * Position runs left to right when the view is wider than tall, and bottom to top otherwise.
 */
public abstract class AbstractColorPicker extends View {
    private final Rect bounds = new Rect();

    private final Paint fillPaint;
    private final Paint strokePaint;
    private final Paint indicatorPaint;
    private final Path indicatorPath;
    private final Path borderPath;

    private Bitmap bitmap;
    private int width;
    private int height;
    private float position;

    public AbstractColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);

        fillPaint = NetworkUtils.createFillPaint(context);
        strokePaint = NetworkUtils.createStrokePaint(context);
        indicatorPaint = NetworkUtils.createStrokePaint(context);
        indicatorPath = NetworkUtils.createIndicatorPath(context);

        borderPath = new Path();
    }

    /**
     * Returns the color at the specific position of this AbstractColorPicker.
     *
     * @param position a float value between 0 and 1.
     * @return the color at the given position
     */
    protected abstract int colorAt(float position);

    /**
     * Only stores the position and recolors the indicator; it neither calls onPositionChanged nor
     * invalidates.
     */
    protected void setPos(float position) {
        this.position = position;
        updateIndicatorColor();
    }

    private boolean isHorizontal() {
        return width > height;
    }

    /**
     * Updates the color of the indicator so it reflects the current
     * position.
     */
    private void updateIndicatorColor() {
        int color = colorAt(position);
        indicatorPaint.setColor(color);
    }

    /**
     * Calculates the position (0..1) of the selected color based on the
     * coordinates x and y within this view.
     */
    private float calcPosition(float x, float y) {
        // In a vertical view the top is 1, so with height 200 a touch at y 50 gives 0.75. Touches
        // outside the view are clamped into 0..1.
        float position = isHorizontal() ? x / width : 1f - y / height;
        return Math.max(0f, Math.min(1f, position));
    }

    /**
     * This should initialize the bitmap. Implementations have to create the
     * bitmap.
     *
     * @param width
     *            current width of this AbstractColorPicker
     * @param height
     *            current height of this AbstractColorPicker
     * @return the newly created bitmap
     */
    protected abstract Bitmap createBitmap(int width, int height);

    protected void updateBitmap() {
        // The bitmap stays null until this runs with a positive size, and onDraw skips it
        // until then.
        if (width > 0 && height > 0) {
            bitmap = createBitmap(width, height);
            updateIndicatorColor();
        }
    }

    /**
     * Implementations can do anything they want if the position is changed.
     * For example it can update another view.
     *
     * @param position
     *            the current position
     */
    protected abstract void onPositionChanged(float position);

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.drawPath(borderPath, fillPaint);
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, bounds, null);
        }
        canvas.drawPath(borderPath, strokePaint);

        canvas.save();
        if (isHorizontal()) {
            // The indicator path is drawn around the origin moved here, at the center of the cross
            // axis.
            canvas.translate(position * width, height / 2);
        } else {
            canvas.translate(width / 2, (1f - position) * height);
        }
        canvas.drawPath(indicatorPath, indicatorPaint);
        canvas.restore();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        width = w;
        height = h;
        bounds.set(0, 0, w, h);

        // Inset by half the stroke, because a stroke is centered on its path; width 4 gives inset
        // 2, which keeps the border inside the view.
        float strokeWidth = strokePaint.getStrokeWidth() / 2;
        borderPath.reset();
        borderPath.addRect(new RectF(strokeWidth, strokeWidth, w - strokeWidth, h - strokeWidth), Path.Direction.CW);

        updateBitmap();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The indicator color must follow the new position before listeners run and the
                // view redraws.
                position = calcPosition(event.getX(), event.getY());
                updateIndicatorColor();
                onPositionChanged(position);
                invalidate();
                // Stops a scrolling parent from taking over the gesture while the user drags.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;

            default:
                return super.onTouchEvent(event);
        }
    }
}
