/*
 * Click listener that holds the fragment and passes each clicked view to its closeRedDialog; the
 * constructor is private, so instances come from create.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

final class CloseRedDialogClickListener implements View.OnClickListener {
  private final FirstPageFragment fragment;

  private CloseRedDialogClickListener(FirstPageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View view) {
    this.fragment.closeRedDialog(view);
  }

  public static View.OnClickListener create(FirstPageFragment fragment) {
    return new CloseRedDialogClickListener(fragment);
  }

  private static View.OnClickListener createInstance(FirstPageFragment fragment) {
    return new CloseRedDialogClickListener(fragment);
  }
}
