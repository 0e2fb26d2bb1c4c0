/*
 * Routes a click on the bound view to the fragment's goodsCommentClick, with ButterKnife's
 * debouncing base class dropping repeated clicks that arrive too close together.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class CommentClickListener extends DebouncingOnClickListener {
  final GoodsFragment$$ViewBinder binder;

  final GoodsFragment fragment;

  CommentClickListener(GoodsFragment$$ViewBinder binder, GoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.goodsCommentClick();

  }
}
