/*
 * Turns two-finger touch events into rotate-gesture callbacks on top of EdgeAwareGesture, which
 * supplies the event pair, pressure values, finger deltas and edge test. A second finger down
 * starts a gesture, but if the fingers are near an edge, onBegin is held back until a move takes
 * them away. During the gesture, moves are reported through onProgress, and a lifted pointer or
 * cancel ends it. getRotation reads the angle between the two finger vectors kept by the base
 * class.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.view.MotionEvent;

public class RotateGestureDetector extends EdgeAwareGesture {

    private final RotateGestureListener listener;

    /**
     * True while a started gesture waits because the fingers are near an edge; onBegin has not
     * been called yet.
     */
    private boolean inProgress2;

    public RotateGestureDetector(Context context, RotateGestureListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onInProgressAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                updateEvents(event);
                // Moves with a sharp pressure drop are skipped. Previous 0.9 and current 0.5 give
                // about 0.56, so no update is sent.
                if (currentPressure / previousPressure > 0.67f) {
                    if (listener.onProgress(this)) {
                        // The reference event advances only when the listener accepts the update,
                        // so rejected moves build up against the last accepted event.
                        previousEvent.recycle();
                        previousEvent = MotionEvent.obtain(event);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                updateEvents(event);

                // onEnd is skipped for a gesture still held at an edge, because onBegin was never
                // called for it.
                if (!inProgress2) {
                    listener.onEnd(this);
                }
                reset();
                break;
        }
    }

    @Override
    protected void onStartAction(int action, MotionEvent event) {
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Near an edge, the gesture is held back until the fingers move away.
                if (inProgress2) {
                    inProgress2 = isNearEdge(event);
                    if (!inProgress2) {
                        inProgress = listener.onBegin(this);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Each new second finger starts from a fresh state, with the previous event set to
                // this one.
                reset();
                previousEvent = MotionEvent.obtain(event);
                timeDelta = 0;

                updateEvents(event);

                // A gesture that starts near an edge does not begin yet.
                inProgress2 = isNearEdge(event);
                if (!inProgress2) {
                    inProgress = listener.onBegin(this);
                }
                break;
        }
    }

    @Override
    protected void reset() {
        // The base class state is reset first, then the edge hold is cleared so the next gesture
        // starts without it.
        super.reset();
        inProgress2 = false;
    }


    public static interface RotateGestureListener {
        boolean onBegin(RotateGestureDetector detector);

        boolean onProgress(RotateGestureDetector detector);

        void onEnd(RotateGestureDetector detector);
    }

    /**
     * Defaults: onBegin starts tracking, and onProgress returns false, so previousEvent is never
     * replaced.
     */
    public static class SimpleRotateGestureListener implements RotateGestureListener {

        @Override
        public boolean onBegin(RotateGestureDetector detector) {
            return true;
        }

        @Override
        public boolean onProgress(RotateGestureDetector detector) {
            return false;
        }

        @Override
        public void onEnd(RotateGestureDetector detector) {}
    }

    /**
     * Difference in degrees between the angles of the two delta vectors. (1, 0) and (0, 1) give
     * 90. The result is not wrapped, so 170 and -170 give -340 rather than 20.
     */
    public float getRotation(){
        return (float)((Math.atan2(secondDeltaY, secondDeltaX) - Math.atan2(deltaY, deltaX)) * 180.0 / Math.PI);
    }


}
