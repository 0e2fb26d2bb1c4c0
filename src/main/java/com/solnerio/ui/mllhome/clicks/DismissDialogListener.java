/*
 * Click listener bound to one CustomDialog: a click passes that dialog and the clicked view to the
 * static FirstPageFragment.dismissDialog, and each dialog needs its own instance made through
 * create.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.views.CustomDialog;

final class DismissDialogListener implements View.OnClickListener {
  private final CustomDialog dialog;

  private DismissDialogListener(CustomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    FirstPageFragment.dismissDialog(this.dialog, view);
  }

  public static View.OnClickListener create(CustomDialog dialog) {
    return new DismissDialogListener(dialog);
  }

  private static View.OnClickListener createInstance(CustomDialog dialog) {
    return new DismissDialogListener(dialog);
  }
}
