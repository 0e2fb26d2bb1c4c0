package com.solnerio.ui.mllcategory.fragment;

import android.support.v7.widget.RecyclerView;

class GoodsListScrollListener extends RecyclerView.OnScrollListener {
  final GoodsListFragment fragment;

  GoodsListScrollListener(GoodsListFragment paramGoodsListFragment)
  {
    this.fragment = paramGoodsListFragment;
  }

  @Override
  public void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2)
  {
    super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
    // Forwards every scroll callback, but the fragment receives only the RecyclerView, not dx or
    // dy.
    this.fragment.handleScroll(paramRecyclerView);
  }
}
