/*
 * Binds a FirstPageFragment and a string tag into a View.OnClickListener, so that every click on
 * the view calls the fragment's onAdClick with that same tag and the clicked view.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

/**
 * Forwards clicks to onAdClick with the tag fixed at creation. A null tag is passed through
 * unchanged.
 */
final class AdClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;
  /**
   * It is final and set once, so every click on one listener reports the same tag, and a different
   * tag needs another listener from create.
   */
  private final String tag;

  private AdClickListener(FirstPageFragment fragment, String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onAdClick(this.tag, view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment, String tag) {
    return new AdClickListener(fragment, tag);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment, String tag) {
    return new AdClickListener(fragment, tag);
  }
}
