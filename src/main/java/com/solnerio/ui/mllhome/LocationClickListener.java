/*
 * Adapts a ChooseCityActivity into a View.OnClickListener so that a view's click reaches the
 * activity's location handler. The listener keeps no state of its own beyond the activity it was
 * given.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

/**
 * Forwards clicks to ChooseCityActivity.onLocationClick. It is built only through create and
 * holds a strong reference to the activity.
 */
final class LocationClickListener implements View.OnClickListener {
  private final ChooseCityActivity activity;

  private LocationClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is passed on unchanged.
    this.activity.onLocationClick(view);
  }

  public static View.OnClickListener create(ChooseCityActivity activity) {
    return new LocationClickListener(activity);
  }

  private static View.OnClickListener createInstance(ChooseCityActivity activity) {
    return new LocationClickListener(activity);
  }
}
