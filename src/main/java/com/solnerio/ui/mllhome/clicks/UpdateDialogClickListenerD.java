package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.solnerio.views.CustomDialog;

/**
 * Calls the static FirstPageFragment.dismissDialogOnClick with the dialog captured at creation. It
 * holds no reference to the fragment.
 */
final class UpdateDialogClickListenerD implements View.OnClickListener {
  private final CustomDialog dialog;

  private UpdateDialogClickListenerD(CustomDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View view) {
    FirstPageFragment.dismissDialogOnClick(this.dialog, view);
  }

  public static View.OnClickListener create(CustomDialog dialog) {
    return new UpdateDialogClickListenerD(dialog);
  }

  private static View.OnClickListener createInstance(CustomDialog dialog) {
    return new UpdateDialogClickListenerD(dialog);
  }
}
