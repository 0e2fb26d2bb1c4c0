/*
 * Click listener that closes the CustomDialog supplied at construction. The click's view argument
 * is ignored, so any view can share it.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.views.CustomDialog;

class DismissDialogClickListener implements View.OnClickListener {
  final GoodsFragment fragment;

  final CustomDialog dialog;

  DismissDialogClickListener(GoodsFragment fragment, CustomDialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
