/*
 * Passes each click to GoodsFragment's static dismissPriceDialog with the CustomDialog captured at
 * creation; it holds no fragment reference.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.views.CustomDialog;

final class PopupTapListener implements View.OnClickListener {
  private final CustomDialog commentView;

  private PopupTapListener(CustomDialog commentView) {
    this.commentView = commentView;
  }

  @Override public void onClick(View view) {
    GoodsFragment.dismissPriceDialog(commentView, view);
  }

  public static View.OnClickListener create(CustomDialog commentView) {
    return new PopupTapListener(commentView);
  }
}
