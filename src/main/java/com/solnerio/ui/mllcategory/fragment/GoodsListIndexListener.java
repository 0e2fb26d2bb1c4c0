/*
 * Relays a position chosen in a PopupHelper list to GoodsListFragment. Instances come only from
 * create, typed as PositionListener.
 */
package com.solnerio.ui.mllcategory.fragment;

import com.solnerio.utils.PopupHelper;

final class GoodsListIndexListener implements PopupHelper.PositionListener {
  private final GoodsListFragment fragment;

  private GoodsListIndexListener(GoodsListFragment fragment) {
    this.fragment = fragment;
  }

  public static PopupHelper.PositionListener create(GoodsListFragment fragment) {
    return new GoodsListIndexListener(fragment);
  }

  /**
   * Hands the picked position, unchanged, to GoodsListFragment.switchSort.
   */
  @Override public void onPositionPicked(int position) {
    fragment.switchSort(position);
  }
}
