/*
 * Click listener whose only action is dismissing the Dialog passed at construction, whichever view
 * it is attached to.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Dialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {

  final GoodsFragment fragment;

  final Dialog dialog;

  DialogDismissClickListener(GoodsFragment fragment, Dialog dialog) {
    this.fragment = fragment;
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    this.dialog.dismiss();
  }
}
