/*
 * Routes a click on the bound view to the fragment's goodsInfo2Click; ButterKnife's debouncing
 * base class drops repeated clicks that arrive too close together.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class GoodsInfoClickListener extends DebouncingOnClickListener {
  final GoodsFragment$$ViewBinder binder;

  final GoodsFragment fragment;

  GoodsInfoClickListener(GoodsFragment$$ViewBinder binder, GoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.goodsInfo2Click();

  }
}
