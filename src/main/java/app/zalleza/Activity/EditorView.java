/*
 * Keeps one TransformItem as the selection and turns touches on it into matrix edits: corners maps
 * the item's local rectangle through its combined matrix, drawOverlay and the hit tests read those
 * mapped points, and onTouch sends translation, scale and rotation matrices back through
 * applyTranslation, applyScale and applyRotation. The corners are recomputed on each call, so the
 * frame follows the item after every edit.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;

/**
 * Selection frame of an ItemLayer: draws the selected item's outline with a handle at the
 * bottom-right corner and a button at the top-left corner. Dragging the item moves it, dragging
 * the handle scales and rotates it about its centre.
 */
public class EditorView {
    /**
     * Only drawOverlay, isOnHandle and isOnButton read this; onTouch acts on any non-null
     * selection.
     */
    public boolean visible = false;
    private final Context context;
    private TransformItem selection;
    private final Paint framePaint = new Paint();
    private final Paint handlePaint = new Paint();
    /**
     * Handle and button radius in pixels, 12 dp scaled by density: at density 2 it is 24 px, the
     * frame stroke is 4 px and the hit distance in near is 36 px.
     */
    private final float radius;
    private boolean onHandle;
    private float lastX, lastY;

    public EditorView(Context context) {
        this.context = context;
        radius = 12.0f * context.getResources().getDisplayMetrics().density;
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setAntiAlias(true);
        framePaint.setStrokeWidth(radius / 6.0f);
        framePaint.setColor(0xFF33B5E5);
        handlePaint.setAntiAlias(true);
        handlePaint.setColor(0xFF33B5E5);
    }

    public Context getViewContext() {
        return context;
    }

    public TransformItem getSelection() {
        return selection;
    }

    public void setSelection(TransformItem item) {
        selection = item;
    }

    // Corners 0-3 of the selected item in view coordinates: top-left, top-right, bottom-right,
    // bottom-left.
    private float[] corners() {
        // Local corners built with startY as the far x extent and rotation as the far y extent;
        // mapPoints rewrites the array in place into view coordinates.
        float[] pts = new float[]{0, 0, selection.startY, 0, selection.startY, selection.rotation, 0, selection.rotation};
        selection.getCombinedMatrix().mapPoints(pts);
        return pts;
    }

    private float[] center() {
        // The midpoint of the same local rectangle, mapped the same way, is the point the handle
        // drag measures distance and angle from.
        float[] c = new float[]{selection.startY / 2.0f, selection.rotation / 2.0f};
        selection.getCombinedMatrix().mapPoints(c);
        return c;
    }

    public void drawOverlay(Canvas canvas) {
        if (!visible || selection == null) return;
        float[] p = corners();
        Path frame = new Path();
        frame.moveTo(p[0], p[1]);
        frame.lineTo(p[2], p[3]);
        frame.lineTo(p[4], p[5]);
        frame.lineTo(p[6], p[7]);
        frame.close();
        canvas.drawPath(frame, framePaint);
        // Filled handle at corner 2 and outlined button at corner 0, the same points isOnHandle
        // and isOnButton test.
        canvas.drawCircle(p[4], p[5], radius, handlePaint);
        canvas.drawCircle(p[0], p[1], radius, framePaint);
    }

    private boolean near(float x, float y, float px, float py) {
        return Math.hypot(x - px, y - py) <= radius * 1.5f;
    }

    public boolean isOnHandle(int x, int y) {
        if (!visible || selection == null) return false;
        float[] p = corners();
        return near(x, y, p[4], p[5]);
    }

    public boolean isOnButton(int x, int y) {
        if (!visible || selection == null) return false;
        float[] p = corners();
        return near(x, y, p[0], p[1]);
    }

    public boolean onTouch(MotionEvent event) {
        if (selection == null) return false;
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Decided once per gesture, so a drag that starts on the handle keeps scaling and
                // rotating even after the finger leaves it.
                onHandle = isOnHandle((int) x, (int) y);
                break;
            case MotionEvent.ACTION_MOVE:
                Matrix m = new Matrix();
                if (onHandle) {
                    // Scale by the change of the handle's distance from the centre and rotate by
                    // the change of its angle.
                    float[] c = center();
                    double d0 = Math.hypot(lastX - c[0], lastY - c[1]);
                    double d1 = Math.hypot(x - c[0], y - c[1]);
                    // Guards the division and the angle when the finger or the last point sits
                    // exactly on the centre. Example: moving from 100 px to 150 px from the centre
                    // and from 0° to 90° gives s = 1.5 and a = 90.
                    if (d0 > 0 && d1 > 0) {
                        float s = (float) (d1 / d0);
                        m.setScale(s, s);
                        selection.applyScale(m);
                        float a = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]) - Math.atan2(lastY - c[1], lastX - c[0]));
                        m.setRotate(a);
                        selection.applyRotation(m);
                    }
                } else {
                    m.setTranslate(x - lastX, y - lastY);
                    selection.applyTranslation(m);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onHandle = false;
                break;
        }
        // Stored after every event, so each move applies only the change since the previous event,
        // not since the touch began.
        lastX = x;
        lastY = y;
        return true;
    }
}
