/*
 * Runnable that, when run, hides the soft keyboard for the given TextView. It uses the fragment's
 * host activity as read at run time, not at construction.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.widget.TextView;

import com.solnerio.utils.UiUtil;

class ApplyTextStyleTask implements Runnable {
  final GoodsFragment fragment;

  final TextView view;

  ApplyTextStyleTask(GoodsFragment fragment, TextView view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    UiUtil.hideKeyboard(this.view, fragment.getActivity());
  }
}
