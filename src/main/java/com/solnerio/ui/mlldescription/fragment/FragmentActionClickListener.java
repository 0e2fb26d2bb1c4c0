/*
 * Passes each click straight to the fragment's send2CartAction along with the clicked view; the
 * private constructor makes the static create the only way to build one.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

final class FragmentActionClickListener implements View.OnClickListener {
  private final GoodsFragment fragment;

  private FragmentActionClickListener(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.send2CartAction(view);
  }

  public static View.OnClickListener create(GoodsFragment fragment) {
    return new FragmentActionClickListener(fragment);
  }
}
