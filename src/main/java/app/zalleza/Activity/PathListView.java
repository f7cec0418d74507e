package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.zalleza.CollageMaker.CollageGrid;
import app.zalleza.CollageMaker.CollageLayout;
import app.zalleza.Shape.ShapeBase;

/**
 * Thumbnail strip (inside a HorizontalScrollView) of the shapes of category selectedIndex, or of
 * the collage layouts. A tap on a thumbnail picks it: currentIndex becomes the shown category and
 * extraPadding the thumbnail's index; the caller writes both back into the effect.
 */
public class PathListView extends View {
    public int currentIndex = 0;   // category of the picked item
    public int selectedIndex = 0;  // category shown in the strip
    public int extraPadding = 0;   // index of the picked item within currentIndex
    private ShapeBase shape = null;
    private boolean showBounds = false;
    private CollageGrid[] collages = null;
    private final Paint framePaint = new Paint();
    private final Paint fillPaint = new Paint();
    private final Paint selectedPaint = new Paint();
    private float downX;

    public PathListView(Context context) {
        super(context);
        init();
    }

    public PathListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        framePaint.setColor(Color.LTGRAY);
        framePaint.setStrokeWidth(dp(1));
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(Color.WHITE);
        selectedPaint.setColor(0xFF33B5E5);
        // Shapes may be drawn with blur mask filters (shadow, glow).
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private float dp(float v) {
        return v * getResources().getDisplayMetrics().density;
    }

    /**
     * Shows the shapes of the given shape tool; with showBounds each thumbnail is a plain white
     * outline in its bounding box, otherwise the shape is drawn with its own colours.
     */
    public void setShape(ShapeBase shape, boolean showBounds) {
        this.shape = shape;
        this.showBounds = showBounds;
        this.collages = null;
        requestLayout();
        invalidate();
    }

    /**
     * Shows the collage layouts instead of shapes.
     */
    public void initCollage() {
        this.shape = null;
        this.collages = CollageLayout.getLayouts();
        requestLayout();
        invalidate();
    }

    private int getCount() {
        if (collages != null) return collages.length;
        if (shape != null) return shape.getShapeCountFor(selectedIndex);
        return 0;
    }

    private float cellSize() {
        return getHeight() > 0 ? getHeight() : dp(64);
    }

    /**
     * Scroll position that brings the picked item into view, or 0 when the shown category holds
     * no picked item.
     */
    public int getPosistion() {
        if (currentIndex != selectedIndex && collages == null) return 0;
        return (int) (extraPadding * cellSize());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int h = resolveSize((int) dp(64), heightMeasureSpec);
        setMeasuredDimension(getCount() * h, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        float pad = size / 10f;
        int count = getCount();
        // The callers change selectedIndex directly and only invalidate, so a changed count
        // re-measures here.
        if (getWidth() != (int) (count * size)) requestLayout();
        boolean pickedShown = collages != null || currentIndex == selectedIndex;
        for (int i = 0; i < count; i++) {
            RectF cell = new RectF(i * size, 0, (i + 1) * size, size);
            if (pickedShown && i == extraPadding) {
                canvas.drawRect(cell, selectedPaint);
            }
            cell.inset(pad, pad);
            if (collages != null) {
                drawCollage(canvas, collages[i], cell);
            }
        }
        if (shape != null && collages == null) {
            drawShapes(canvas, count, size, pad);
        }
    }

    private void drawCollage(Canvas canvas, CollageGrid grid, RectF cell) {
        for (int c = 0; c < grid.m_cellCount; c++) {
            RectF r = grid.cellRect(c, cell.width(), cell.height(), 5);
            r.offset(cell.left, cell.top);
            canvas.drawRect(r, fillPaint);
        }
    }

    private void drawShapes(Canvas canvas, int count, float size, float pad) {
        // The shape tool is switched to each thumbnail in turn and set back afterwards.
        int category = shape.getRevision();
        int index = shape.getExtraPadding();
        try {
            shape.setCategory(selectedIndex);
            for (int i = 0; i < count; i++) {
                shape.onFrameChanged(i);
                Path path = shape.createPath(0, 0, 1, false);
                if (path == null) continue;
                RectF bounds = new RectF();
                path.computeBounds(bounds, true);
                RectF cell = new RectF(i * size + pad, pad, (i + 1) * size - pad, size - pad);
                Matrix m = new Matrix();
                m.setRectToRect(bounds, cell, Matrix.ScaleToFit.CENTER);
                path.transform(m);
                if (showBounds) {
                    path.computeBounds(bounds, true);
                    canvas.drawRect(bounds, framePaint);
                    canvas.drawPath(path, fillPaint);
                } else {
                    shape.drawPath(canvas, path, m.mapRadius(1));
                }
            }
        } finally {
            shape.setCategory(category);
            shape.onFrameChanged(index);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
                // A tap (not a scroll) picks the thumbnail under the finger.
                if (Math.abs(event.getX() - downX) < dp(10)) {
                    int item = (int) (event.getX() / cellSize());
                    if (item >= 0 && item < getCount()) {
                        currentIndex = selectedIndex;
                        extraPadding = item;
                        invalidate();
                    }
                }
                return true;
        }
        return super.onTouchEvent(event);
    }
}
