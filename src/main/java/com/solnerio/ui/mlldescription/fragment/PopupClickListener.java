/*
 * Passes each click to GoodsFragment's static goPopup with the CustomDialog captured at creation;
 * it holds no fragment reference.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.views.CustomDialog;

final class PopupClickListener implements View.OnClickListener {
  private final CustomDialog commentView;

  private PopupClickListener(CustomDialog commentView) {
    this.commentView = commentView;
  }

  @Override public void onClick(View view) {
    GoodsFragment.goPopup(commentView, view);
  }

  public static View.OnClickListener create(CustomDialog commentView) {
    return new PopupClickListener(commentView);
  }
}
