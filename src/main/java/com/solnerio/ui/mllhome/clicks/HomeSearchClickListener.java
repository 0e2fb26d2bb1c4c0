/*
 * Passes a click on the home search entry, with the clicked view, to the fragment's onSearchClick;
 * the constructor is private, so create is the only way to build one.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

final class HomeSearchClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;

  private HomeSearchClickListener(FirstPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onSearchClick(view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment) {
    return new HomeSearchClickListener(fragment);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment) {
    return new HomeSearchClickListener(fragment);
  }
}
