/*
 * A Scroller whose scrolls all run for one configurable duration. Both startScroll overloads
 * ignore any duration a caller passes and use the field instead, so callers control animation
 * speed only through setDuration.
 */
package com.solnerio.views;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class DurationScroller extends Scroller {
  
  /**
   * In milliseconds, as Scroller expects, with a default of 500. A request for a 200 ms scroll
   * therefore still takes 500 ms.
   */
  private int duration = 500;
  
  public void setDuration(int duration) {
    this.duration = duration;
  }
  
  public DurationScroller(Context context) {
    super(context);
  }
  
  public DurationScroller(Context context, Interpolator interpolator) {
    super(context, interpolator);
  }
  
  public DurationScroller(Context context, Interpolator interpolator, boolean flywheel) {
    super(context, interpolator, flywheel);
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy, int duration) {
    super.startScroll(startX, startY, dx, dy, this.duration);
  }
  
  @Override
  public void startScroll(int startX, int startY, int dx, int dy) {
    super.startScroll(startX, startY, dx, dy, duration);
  }
}
