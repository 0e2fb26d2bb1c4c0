/*
 * Relays a PopupWindow dismissal to GoodsListFragment.onSortPopupDismissed. Instances come only
 * from create, which returns the plain OnDismissListener type.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.widget.PopupWindow;

final class GoodsListDismissListener implements PopupWindow.OnDismissListener {
  private final GoodsListFragment fragment;

  private GoodsListDismissListener(GoodsListFragment fragment) {
    this.fragment = fragment;
  }

  public static PopupWindow.OnDismissListener create(GoodsListFragment fragment) {
    return new GoodsListDismissListener(fragment);
  }

  @Override public void onDismiss() {
    fragment.onSortPopupDismissed();
  }
}
