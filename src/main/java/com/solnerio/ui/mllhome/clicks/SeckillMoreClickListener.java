package com.solnerio.ui.mllhome.clicks;

import android.view.View;

/**
 * Forwards clicks to onSeckillMoreClick with the tag fixed at creation. A null tag is passed
 * through unchanged.
 */
final class SeckillMoreClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;
  private final String tag;

  private SeckillMoreClickListener(FirstPageFragment fragment, String tag) {
    this.fragment = fragment;
    this.tag = tag;
  }

  @Override
  public void onClick(View view) {
    this.fragment.onSeckillMoreClick(this.tag, view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment, String tag) {
    return new SeckillMoreClickListener(fragment, tag);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment, String tag) {
    return new SeckillMoreClickListener(fragment, tag);
  }
}
