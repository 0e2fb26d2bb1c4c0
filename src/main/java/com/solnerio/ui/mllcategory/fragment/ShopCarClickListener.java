/*
 * Sends clicks to the fragment's shopCarClick. Because it extends butterknife's
 * DebouncingOnClickListener, a quick second tap is dropped before doClick runs.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class ShopCarClickListener extends DebouncingOnClickListener {
  final GoodsListFragment$$ViewBinder binder;
  final GoodsListFragment fragment;

  ShopCarClickListener(GoodsListFragment$$ViewBinder goodsListFragment$$ViewBinder, GoodsListFragment goodsListFragment)
  {
    this.binder = goodsListFragment$$ViewBinder;
    this.fragment = goodsListFragment;
  }

  @Override
  public void doClick(View view)
  {
    this.fragment.shopCarClick();
  }
}
