/*
 * TimerTask that forwards its work through runOnUiThread, because Timer tasks run on a background
 * thread and views must be changed on the main thread.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.graphics.Color;
import android.widget.TextView;

import java.util.TimerTask;

class ColorResetTask extends TimerTask {
  final GoodsFragment fragment;

  final TextView view;

  ColorResetTask(GoodsFragment fragment, TextView view) {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void run() {
    fragment.getActivity().runOnUiThread(TextColorRunnable.create(this, view));
  }

  /**
   * Sets both the given view and the fragment's signupTimer to #333333.
   */
  final void setGrayTextColor(TextView view) {
    view.setTextColor(Color.parseColor("#333333"));
    fragment.signupTimer.setTextColor(Color.parseColor("#333333"));
  }
}
