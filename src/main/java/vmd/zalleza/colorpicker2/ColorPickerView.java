/*
 * A colour picker built from two child views that edit one shared hsv array. The hue-saturation
 * square writes hue and saturation from touches, and the value slider writes value through
 * onPositionChanged. Alpha is kept apart and joined back only in getColor. Because the slider's
 * colours depend on hue and saturation, every change to them must rebuild the slider's bitmap with
 * updateBitmap before it is invalidated. setColor sets all three components at once and redraws
 * both views.
 */
package vmd.zalleza.colorpicker2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * Colour picker: a hue (left to right) by saturation (top to bottom) square above a value
 * slider. getColor returns the picked colour with the alpha that setColor was given.
 */
public class ColorPickerView extends LinearLayout {
    /**
     * The children read and write this array directly. Before any setColor it holds hue 0,
     * saturation 1 and value 1, so getColor with alpha 0xFF gives opaque red.
     */
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private int alpha = 0xFF;
    private final HueSatView hueSat;
    private final ValueView value;

    public ColorPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        hueSat = new HueSatView(context, null);
        value = new ValueView(context, null);
        addView(hueSat, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) NetworkUtils.dpToPx(context, 32));
        lp.topMargin = (int) NetworkUtils.dpToPx(context, 8);
        addView(value, lp);
        // Puts the slider at the starting value of 1.
        value.setPos(hsv[2]);
    }

    public void setColor(int color) {
        alpha = Color.alpha(color);
        // Overwrites the shared array in place, so both children redraw from the new components
        // without being told them.
        Color.colorToHSV(color, hsv);
        value.setPos(hsv[2]);
        // Rebuilds the slider's gradient, which depends on the new hue and saturation.
        value.updateBitmap();
        hueSat.invalidate();
        value.invalidate();
    }

    public int getColor() {
        return Color.HSVToColor(alpha, hsv);
    }

    /** Hue and saturation at full value; the indicator marks the current pair. */
    class HueSatView extends SquareView {
        private Bitmap bitmap;
        private final Paint indicatorPaint = NetworkUtils.createStrokePaint(getContext());
        private final Path indicatorPath = NetworkUtils.createIndicatorPath(getContext());

        HueSatView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            if (w <= 0 || h <= 0) return;
            // The bitmap is drawn at full value, one pixel per view pixel. Hue runs from 0 at the
            // left towards 360 and saturation from 1 on the top row down towards 0. For w = 360, x
            // = 90 gives hue 90; for h = 100, row 99 gives saturation 0.01.
            int[] pixels = new int[w * h];
            float[] c = new float[]{0f, 0f, 1f};
            for (int y = 0; y < h; y++) {
                c[1] = 1f - y / (float) h;
                for (int x = 0; x < w; x++) {
                    c[0] = 360f * x / w;
                    pixels[y * w + x] = Color.HSVToColor(c);
                }
            }
            bitmap = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (bitmap == null) return;
            canvas.drawBitmap(bitmap, 0, 0, null);
            canvas.save();
            // This reverses the touch mapping. With hue 180 and width 200 the indicator sits at x
            // = 100; with saturation 0.25 and height 100 it sits at y = 75.
            canvas.translate(hsv[0] / 360f * getWidth(), (1f - hsv[1]) * getHeight());
            // A white ring shows on strong colours and a black one on the pale, near-white bottom.
            indicatorPaint.setColor(hsv[1] > 0.5f ? Color.WHITE : Color.BLACK);
            canvas.drawPath(indicatorPath, indicatorPaint);
            canvas.restore();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // x stops at width - 1, so hue stays below 360. For width 200, x = 199 gives
                    // hue 358.2. y may reach the full height, so saturation can reach 0.
                    float x = Math.max(0f, Math.min(event.getX(), getWidth() - 1));
                    float y = Math.max(0f, Math.min(event.getY(), getHeight()));
                    hsv[0] = 360f * x / getWidth();
                    hsv[1] = 1f - y / getHeight();
                    // A new hue or saturation changes the slider's colours, so its bitmap is
                    // rebuilt and it is redrawn.
                    value.updateBitmap();
                    value.invalidate();
                    invalidate();
                    // Stops a scrolling parent from taking over the drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                default:
                    return super.onTouchEvent(event);
            }
        }
    }

    /** Value of the current hue and saturation, from black to full colour. */
    class ValueView extends AbstractColorPicker {
        ValueView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected int colorAt(float position) {
            // The position, from 0 to 1, is used as the value, with the current hue and
            // saturation.
            return Color.HSVToColor(new float[]{hsv[0], hsv[1], position});
        }

        @Override
        protected Bitmap createBitmap(int width, int height) {
            // The colour changes only along x. One row is computed, then stretched to full height
            // without filtering. For width 100, x = 50 gives value 0.5.
            int[] pixels = new int[width];
            for (int x = 0; x < width; x++) {
                pixels[x] = colorAt(x / (float) width);
            }
            Bitmap row = Bitmap.createBitmap(pixels, width, 1, Bitmap.Config.ARGB_8888);
            return Bitmap.createScaledBitmap(row, width, height, false);
        }

        @Override
        protected void onPositionChanged(float position) {
            // Only value comes from the slider; hue and saturation stay as the square set them.
            hsv[2] = position;
        }
    }
}
