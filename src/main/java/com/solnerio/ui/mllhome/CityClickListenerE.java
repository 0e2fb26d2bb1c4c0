package com.solnerio.ui.mllhome;

import android.view.View;

/**
 * Forwards clicks to ChooseCityActivity.onSkipCityClick. Instances come only from create. It holds
 * the activity.
 */
final class CityClickListenerE implements View.OnClickListener {
  private final ChooseCityActivity activity;

  private CityClickListenerE(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    this.activity.onSkipCityClick(view);
  }

  public static View.OnClickListener create(ChooseCityActivity activity) {
    return new CityClickListenerE(activity);
  }

  private static View.OnClickListener createInstance(ChooseCityActivity activity) {
    return new CityClickListenerE(activity);
  }
}
