/*
 * Forwards touch events to the fragment's sendPhone, together with the URL and text view that were
 * fixed when the listener was created.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class FragmentTouchListener implements View.OnTouchListener {
  private final GoodsFragment fragment;

  private final String url;

  private final TextView textView;

  private FragmentTouchListener(GoodsFragment fragment, String url, TextView textView) {
    this.fragment = fragment;
    this.url = url;
    this.textView = textView;
  }

  @Override public boolean onTouch(View view, MotionEvent event) {
    // The boolean from sendPhone goes straight back to Android, where true marks the touch as
    // consumed; note that url comes before textView here.
    return fragment.sendPhone(url, textView, view, event);
  }

  public static View.OnTouchListener create(GoodsFragment fragment, String url, TextView textView) {
    return new FragmentTouchListener(fragment, url, textView);
  }
}
