/*
 * Adds two-pointer geometry to the touch tracking base. Subclasses fill deltaX/deltaY and
 * secondDeltaX/secondDeltaY, and getSpan and getSecondSpan turn them into lengths. Those lengths
 * are cached until updateEvents marks both caches stale with -1. isNearEdge tests both pointers
 * against the system edge slop in screen coordinates, while the two action hooks stay abstract for
 * subclasses.
 */
package app.zalleza.Activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

public abstract class EdgeAwareGesture extends TouchTracker
{
  protected float deltaX;
  protected float deltaY;
  /**
   * Edge margin in pixels, taken from ViewConfiguration already scaled for the display density and
   * fixed at construction.
   */
  private final float edgeSlop;
  private float maxX;
  private float maxY;
  protected float secondDeltaX;
  protected float secondDeltaY;
  private float secondSpan;
  private float span;

  public EdgeAwareGesture(Context context)
  {
    super(context);
    this.edgeSlop = ViewConfiguration.get(context).getScaledEdgeSlop();
  }

  /**
   * Shifts a pointer's view-relative X into screen space by the offset between the primary
   * pointer's raw and local X: raw 500, local 300 and pointer local 120 give 320.
   */
  protected static float getOffsetX(MotionEvent event, int pointerIndex)
  {
    if (pointerIndex < event.getPointerCount())
      return event.getRawX() - event.getX() + event.getX(pointerIndex);
    return 0.0F;
  }

  protected static float getOffsetY(MotionEvent event, int pointerIndex)
  {
    if (pointerIndex < event.getPointerCount())
      return event.getRawY() - event.getY() + event.getY(pointerIndex);
    return 0.0F;
  }

  /**
   * -1 marks the value stale, so the length is recomputed once from the second deltas; for
   * example, 3 and 4 give 5.
   */
  public float getSecondSpan()
  {
    if (this.secondSpan == -1.0F)
      this.secondSpan = Float.valueOf(String.valueOf(Math.sqrt(this.secondDeltaX * this.secondDeltaX + this.secondDeltaY * this.secondDeltaY))).floatValue();
    return this.secondSpan;
  }

  public float getSpan()
  {
    if (this.span == -1.0F)
      this.span = Float.valueOf(String.valueOf(Math.sqrt(this.deltaX * this.deltaX + this.deltaY * this.deltaY))).floatValue();
    return this.span;
  }

  // True when the first or the second pointer lies within the edge slop of the screen.
  protected boolean isNearEdge(MotionEvent event)
  {
    DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
    // The limits come from the current display size on every call rather than being fixed at
    // construction.
    this.maxX = (displayMetrics.widthPixels - this.edgeSlop);
    this.maxY = (displayMetrics.heightPixels - this.edgeSlop);
    float rawX = event.getRawX();
    float rawY = event.getRawY();
    float secondX = getOffsetX(event, 1);
    float secondY = getOffsetY(event, 1);
    boolean firstNearEdge = (rawX < this.edgeSlop) || (rawY < this.edgeSlop) || (rawX > this.maxX) || (rawY > this.maxY);
    boolean secondNearEdge = (secondX < this.edgeSlop) || (secondY < this.edgeSlop) || (secondX > this.maxX) || (secondY > this.maxY);
    return firstNearEdge || secondNearEdge;
  }

  @Override
  protected abstract void onInProgressAction(int action, MotionEvent event);

  @Override
  protected abstract void onStartAction(int action, MotionEvent event);

  @Override
  protected void updateEvents(MotionEvent event)
  {
    // The base update runs first, then both span caches are cleared so the next getter reads the
    // new deltas.
    super.updateEvents(event);
    this.span = -1.0F;
    this.secondSpan = -1.0F;
  }
}
