/*
 * Passes each click straight to the fragment's goToShopping along with the clicked view; the
 * private constructor makes the static create the only way to build one.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

final class FragmentClickListener implements View.OnClickListener {
  private final GoodsFragment fragment;

  private FragmentClickListener(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onClick(View view) {
    fragment.goToShopping(view);
  }

  public static View.OnClickListener create(GoodsFragment fragment) {
    return new FragmentClickListener(fragment);
  }
}
