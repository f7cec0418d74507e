/*
 * Base for gesture detectors. onTouchEvent sends each masked action to onStartAction until a
 * subclass sets inProgress, then to onInProgressAction, and consumes every event. updateEvents
 * measures time and pressure against previousEvent, which subclasses store, and reset recycles
 * both stored events and ends the gesture.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.view.MotionEvent;

public abstract class TouchTracker
{
  protected static final float pressureScale = 0.67F;
  protected final Context context;
  protected MotionEvent currentEvent;
  protected float currentPressure;
  protected boolean inProgress;
  protected MotionEvent previousEvent;
  protected float previousPressure;
  protected long timeDelta;

  public TouchTracker(Context context)
  {
    this.context = context;
  }

  public long getCurrentEventTime()
  {
    // Throws if no current event has been stored yet or since reset.
    return this.currentEvent.getEventTime();
  }

  public long getTimeDelta()
  {
    return this.timeDelta;
  }

  public boolean isInProgress()
  {
    return this.inProgress;
  }

  protected abstract void onInProgressAction(int action, MotionEvent event);

  protected abstract void onStartAction(int action, MotionEvent event);

  public boolean onTouchEvent(MotionEvent event)
  {
    // The low byte keeps the action code and drops the pointer index bits that multi-pointer down
    // and up events carry.
    int action = 0xFF & event.getAction();
    if (this.inProgress)
      onInProgressAction(action, event);
    else
      onStartAction(action, event);
    return true;
  }

  protected void reset()
  {
    if (this.previousEvent != null)
    {
      this.previousEvent.recycle();
      this.previousEvent = null;
    }
    if (this.currentEvent != null)
    {
      this.currentEvent.recycle();
      this.currentEvent = null;
    }
    this.inProgress = false;
  }

  protected void updateEvents(MotionEvent event)
  {
    MotionEvent previous = this.previousEvent;
    // With no previous event there is nothing to measure against, so currentEvent stays as it was.
    if ((event == null) || (previous == null))
      return;
    if (this.currentEvent != null)
    {
      this.currentEvent.recycle();
      this.currentEvent = null;
    }
    // The framework may reuse the incoming event after dispatch, so a private copy is kept; the
    // next update or reset recycles it.
    this.currentEvent = MotionEvent.obtain(event);
    this.timeDelta = (event.getEventTime() - previous.getEventTime());
    this.currentPressure = event.getPressure(event.getActionIndex());
    this.previousPressure = previous.getPressure(previous.getActionIndex());
  }
}
