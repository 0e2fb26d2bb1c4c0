/*
 * Passes each click to the fragment's goGoodsType with a position fixed at creation, so a list of
 * type buttons needs one listener per position.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

final class GoodsTypeClickListener implements View.OnClickListener {
  private final GoodsFragment fragment;

  private final int position;

  private GoodsTypeClickListener(GoodsFragment fragment, int position) {
    this.fragment = fragment;
    this.position = position;
  }

  @Override public void onClick(View view) {
    fragment.goGoodsType(position, view);
  }

  public static View.OnClickListener create(GoodsFragment fragment, int position) {
    return new GoodsTypeClickListener(fragment, position);
  }
}
