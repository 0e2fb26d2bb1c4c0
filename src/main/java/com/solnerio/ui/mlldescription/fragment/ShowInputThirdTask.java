/*
 * Shows the soft keyboard for the given EditText when run; the fragment's activity is looked up at
 * run time, not stored.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.widget.EditText;

import com.solnerio.utils.UiUtil;

class ShowInputThirdTask implements Runnable {
  final GoodsFragment fragment;

  final EditText text;

  ShowInputThirdTask(GoodsFragment fragment, EditText et) {
    this.fragment = fragment;
    this.text = et;
  }

  @Override
  public void run() {
    UiUtil.showKeyboard(text, fragment.getActivity());
  }
}
