/*
 * Adapts a ChooseCityActivity into a View.OnClickListener that routes each click to its skip-city
 * handler. Its only state is the final activity reference set in the private constructor.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

/**
 * Forwards clicks to ChooseCityActivity.onSkipCityClick. Instances come only from create. It holds
 * the activity.
 */
final class SkipCityClickListener implements View.OnClickListener {
  private final ChooseCityActivity activity;

  private SkipCityClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // The clicked view is forwarded unchanged.
    this.activity.onSkipCityClick(view);
  }

  public static View.OnClickListener create(ChooseCityActivity activity) {
    return new SkipCityClickListener(activity);
  }

  private static View.OnClickListener createInstance(ChooseCityActivity activity) {
    return new SkipCityClickListener(activity);
  }
}
