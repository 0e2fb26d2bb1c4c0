/*
 * Debounced click handler calling the fragment's youHuiQuanClick. It acts exactly like
 * YouHuiQuanClickListener, so two bound views can share that action.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class YouHuiQuanAltClickListener extends DebouncingOnClickListener {
  final GoodsFragment$$ViewBinder binder;

  final GoodsFragment fragment;

  YouHuiQuanAltClickListener(GoodsFragment$$ViewBinder binder, GoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.youHuiQuanClick();
  }
}
