/*
 * Raw Action1 that casts each event to Void and passes it to GoodsListFragment.onFiltrateClicked.
 */
package com.solnerio.ui.mllcategory.fragment;

import rx.functions.Action1;

final class GoodsListResetAction implements Action1 {
  private final GoodsListFragment fragment;

  private GoodsListResetAction(GoodsListFragment fragment) {
    this.fragment = fragment;
  }

  public static Action1 create(GoodsListFragment fragment) {
    return new GoodsListResetAction(fragment);
  }

  /**
   * A non-null event of any other type throws ClassCastException at the cast.
   */
  @Override public void call(Object event) {
    fragment.onFiltrateClicked((Void) event);
  }
}
