/*
 * Sends touches on one entry of the city picker's index to the activity's onIndexTouch along with
 * that entry's position, so one activity method can serve many entries and tell them apart by
 * index; the constructor is private, so instances come from create.
 */
package com.solnerio.ui.mllhome;

import android.view.MotionEvent;
import android.view.View;

final class CityTouchListener implements View.OnTouchListener {
  private final ChooseCityActivity activity;
  private final int index;

  private CityTouchListener(ChooseCityActivity activity, int index) {
    this.activity = activity;
    this.index = index;
  }

  @Override
  public boolean onTouch(View view, MotionEvent event) {
    // The boolean the activity returns decides whether the touch is consumed.
    return this.activity.onIndexTouch(this.index, view, event);
  }

  public static View.OnTouchListener create(ChooseCityActivity activity, int index) {
    return new CityTouchListener(activity, index);
  }

  private static View.OnTouchListener createInstance(ChooseCityActivity activity, int index) {
    return new CityTouchListener(activity, index);
  }
}
