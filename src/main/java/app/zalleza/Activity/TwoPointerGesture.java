/*
 * Follows a multi-pointer drag by comparing the average pointer position of each new touch event
 * with a stored reference event, and exposes the movement as a delta and a running translation.
 * onStartAction begins a gesture and onInProgressAction continues it; both feed updateEvents,
 * which sets the two centers, delta and translation. A Listener decides whether a gesture starts
 * and whether the current event becomes the new reference, which folds the translation so far into
 * capturedTranslation.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;

public class TwoPointerGesture extends TouchTracker {

    /**
     * Shared by every instance; delta points to this object whenever the pointer count changes, so
     * getDelta can hand out this one object.
     */
    private static final PointF ZERO = new PointF();

    public interface Listener {
        boolean onGestureStart(TwoPointerGesture detector);

        void onGestureEnd(TwoPointerGesture detector);

        /**
         * Asked after each update during a gesture; returning true rebases the gesture on the
         * current event.
         */
        boolean shouldCapture(TwoPointerGesture detector);
    }

    /**
     * Starts every gesture and never captures, so this class never replaces the event stored at
     * ACTION_DOWN.
     */
    public static class NoOpListener implements Listener {

        @Override
        public boolean onGestureStart(TwoPointerGesture detector) {
            return true;
        }

        @Override
        public void onGestureEnd(TwoPointerGesture detector) {
        }

        @Override
        public boolean shouldCapture(TwoPointerGesture detector) {
            return false;
        }
    }

    private final Listener listener;
    private PointF translation = new PointF();
    /**
     * Translation at the last capture; the live translation is this plus the delta measured from
     * the captured event.
     */
    private PointF capturedTranslation = new PointF();
    private PointF currentCenter;
    private PointF previousCenter;
    private PointF delta = new PointF();

    public TwoPointerGesture(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    // Average position of all pointers in the event
    private PointF centerOf(MotionEvent event) {
        // A null event yields the origin rather than a division by a pointer count.
        if (event == null)
            return new PointF(0f, 0f);

        // Example: pointers at (10,20) and (30,40) give a center of (20,30).
        int count = event.getPointerCount();
        float x_tot = 0, y_tot = 0;
        for (int i = 0; i < count; i++) {
            x_tot += event.getX(i);
            y_tot += event.getY(i);
        }
        return new PointF(x_tot / count, y_tot / count);
    }

    @Override
    protected void onInProgressAction(int action, MotionEvent event) {
        // ACTION_UP ends the gesture and resets, then falls through to the break, so the up event
        // still goes through updateEvents and the capture check below. Any action other than up,
        // move and cancel returns without updating.
        switch (action) {
            case MotionEvent.ACTION_UP:
                listener.onGestureEnd(this);
                reset();
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_CANCEL:
                listener.onGestureEnd(this);
                reset();
                break;
            default:
                return;
        }
        updateEvents(event);
        // Captures only when pressure has not fallen by about a third or more and the listener
        // agrees; a ratio of 0.5 / 1.0 = 0.5 skips capture. In float division a zero
        // previousPressure gives Infinity, which passes, or NaN when both pressures are zero,
        // which fails.
        if ((currentPressure / previousPressure) > 0.67f && listener.shouldCapture(this)) {
            // The old copy is recycled before it is replaced, because MotionEvent.obtain makes a
            // new event that this detector owns.
            if (previousEvent != null) previousEvent.recycle();
            previousEvent = MotionEvent.obtain(event);
            // Saves the current translation so that later deltas, measured from this new reference
            // event, add onto it.
            capturedTranslation.set(translation.x, translation.y);
        }
    }

    @Override
    protected void onStartAction(int action, MotionEvent event) {
        // ACTION_DOWN stores a copy of the first event as the reference and runs an update against
        // itself, which gives a zero delta. It then falls through so the listener is asked to
        // start; a plain move only asks the listener.
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                reset();
                previousEvent = MotionEvent.obtain(event);
                timeDelta = 0;
                updateEvents(event);
            case MotionEvent.ACTION_MOVE:
                inProgress = listener.onGestureStart(this);
                break;
        }
    }

    @Override
    protected void updateEvents(MotionEvent currentEvent) {
        // Does nothing until a reference event exists.
        if (currentEvent != null && previousEvent != null) {
            super.updateEvents(currentEvent);
            MotionEvent prev = previousEvent;
            currentCenter = centerOf(currentEvent);
            previousCenter = centerOf(prev);
            // No movement is reported while the number of pointers changes
            if (prev.getPointerCount() != currentEvent.getPointerCount()) {
                // Example: going from one pointer to two would otherwise jump the center halfway
                // toward the new finger; a zero delta hides that jump.
                delta = ZERO;
            } else {
                delta = new PointF(
                        currentCenter.x - previousCenter.x,
                        currentCenter.y - previousCenter.y
                );
            }
            // Example: a captured (100,0) and a center moving from (20,30) to (25,28) give delta
            // (5,-2) and translation (105,-2).
            translation.set(capturedTranslation.x + delta.x, capturedTranslation.y + delta.y);
        }
    }

    public PointF getDelta() {
        return delta;
    }

    public float getTranslationX() {
        return translation.x;
    }

    public float getTranslationY() {
        return translation.y;
    }
}
