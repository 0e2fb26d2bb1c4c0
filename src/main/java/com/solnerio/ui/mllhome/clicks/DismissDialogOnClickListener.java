/*
 * Click listener that keeps the CustomDialog given to create and, on each click, hands it and the
 * clicked view to the static FirstPageFragment.dismissDialogOnClick, so each dialog needs its own
 * instance.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.views.CustomDialog;

final class DismissDialogOnClickListener implements View.OnClickListener {
  private final CustomDialog dialog;

  private DismissDialogOnClickListener(CustomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    FirstPageFragment.dismissDialogOnClick(this.dialog, view);
  }

  public static View.OnClickListener create(CustomDialog dialog) {
    return new DismissDialogOnClickListener(dialog);
  }

  private static View.OnClickListener createInstance(CustomDialog dialog) {
    return new DismissDialogOnClickListener(dialog);
  }
}
