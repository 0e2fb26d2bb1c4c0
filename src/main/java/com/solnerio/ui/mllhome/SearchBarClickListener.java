/*
 * Adapts a ChooseCityActivity into a View.OnClickListener so that each click is routed to
 * showSearchEditor on that activity. No state is kept beyond the activity reference.
 */
package com.solnerio.ui.mllhome;

import android.view.View;

/**
 * Forwards clicks to ChooseCityActivity.showSearchEditor. It is built only through create and
 * holds a strong reference to the activity.
 */
final class SearchBarClickListener implements View.OnClickListener {
  private final ChooseCityActivity activity;

  private SearchBarClickListener(ChooseCityActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // Every click calls through again, passing the clicked view unchanged.
    this.activity.showSearchEditor(view);
  }

  public static View.OnClickListener create(ChooseCityActivity activity) {
    return new SearchBarClickListener(activity);
  }

  private static View.OnClickListener createInstance(ChooseCityActivity activity) {
    return new SearchBarClickListener(activity);
  }
}
