/*
 * Passes each click to the fragment's goToShoppingFromDialog. The CustomDialog captured at
 * creation goes first and the clicked view second, so each dialog needs its own listener.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.views.CustomDialog;

final class FragmentViewClickListener implements View.OnClickListener {
  private final GoodsFragment fragment;

  private final CustomDialog commentView;

  private FragmentViewClickListener(GoodsFragment fragment, CustomDialog commentView) {
    this.fragment = fragment;
    this.commentView = commentView;
  }

  @Override public void onClick(View view) {
    fragment.goToShoppingFromDialog(commentView, view);
  }

  public static View.OnClickListener create(GoodsFragment fragment, CustomDialog commentView) {
    return new FragmentViewClickListener(fragment, commentView);
  }
}
