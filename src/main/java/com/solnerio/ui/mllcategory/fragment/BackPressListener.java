/*
 * Forwards each click that gets through DebouncingOnClickListener's debounce to
 * GoodsListFragment.backPres. It keeps the binder and fragment it was built with in final fields.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class BackPressListener extends DebouncingOnClickListener {
  final GoodsListFragment$$ViewBinder binder;
  final GoodsListFragment fragment;

  BackPressListener(GoodsListFragment$$ViewBinder goodsListFragment$$ViewBinder, GoodsListFragment goodsListFragment) {
    super();
    this.binder = goodsListFragment$$ViewBinder;
    this.fragment = goodsListFragment;
  }
  /**
   * Ignores the clicked view and always calls backPres on the stored fragment.
   */
  @Override public void doClick(View p0) {
    fragment.backPres();
  }
}
