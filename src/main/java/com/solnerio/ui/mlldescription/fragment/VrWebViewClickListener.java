/*
 * Forwards a debounced click to the fragment's goVrWebView, with ButterKnife's
 * DebouncingOnClickListener ignoring further clicks until the next main-loop pass.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

class VrWebViewClickListener extends DebouncingOnClickListener {
  final GoodsFragment$$ViewBinder binder;

  final GoodsFragment fragment;

  VrWebViewClickListener(GoodsFragment$$ViewBinder binder, GoodsFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.goVrWebView();
  }
}
