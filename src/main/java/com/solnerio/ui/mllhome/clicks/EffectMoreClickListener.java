/*
 * Click listener for a "more" entry: it keeps the fragment and a tag string given to create and
 * passes both, with the clicked view, to onEffectMoreClick, so one fragment method can serve
 * several entries told apart by tag.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

final class EffectMoreClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;
  private final String tag;

  private EffectMoreClickListener(FirstPageFragment fragment, String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onEffectMoreClick(this.tag, view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment, String tag) {
    return new EffectMoreClickListener(fragment, tag);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment, String tag) {
    return new EffectMoreClickListener(fragment, tag);
  }
}
