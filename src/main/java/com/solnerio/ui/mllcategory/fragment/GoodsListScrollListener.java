/*
 * Passes each scroll of the goods RecyclerView to the fragment's handleScroll once the base class
 * has run. Only the RecyclerView is handed on, not the scroll deltas.
 */
package com.solnerio.ui.mllcategory.fragment;

import android.support.v7.widget.RecyclerView;

class GoodsListScrollListener extends RecyclerView.OnScrollListener {
  final GoodsListFragment fragment;

  GoodsListScrollListener(GoodsListFragment goodsListFragment)
  {
    this.fragment = goodsListFragment;
  }

  @Override
  public void onScrolled(RecyclerView recyclerView, int int1, int int2)
  {
    super.onScrolled(recyclerView, int1, int2);
    this.fragment.handleScroll(recyclerView);
  }
}
