/*
 * Routes a click on a second bound view to the same ypeiSongClick, so both views share one
 * handler, with debouncing from ButterKnife's base class.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YpeiSongSecondClickListener extends DebouncingOnClickListener {
  final GoodsFragment$$ViewBinder binder;

  final GoodsFragment fragment;

  YpeiSongSecondClickListener(GoodsFragment$$ViewBinder binder, GoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.ypeiSongClick();

  }
}
