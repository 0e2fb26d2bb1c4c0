/*
 * Forwards touch events to the fragment's istrueorfasle, together with the text view and URL that
 * were fixed when the listener was created.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

final class FragmentTextTouchListener implements View.OnTouchListener {
  private final GoodsFragment fragment;

  private final TextView textView;

  private final String url;

  private FragmentTextTouchListener(GoodsFragment fragment, TextView textView, String url) {
    this.fragment = fragment;
    this.textView = textView;
    this.url = url;
  }

  /**
   * The boolean from istrueorfasle goes straight back to Android, where true marks the touch as
   * consumed and stops further handling of the event.
   */
  @Override public boolean onTouch(View view, MotionEvent event) {
    return fragment.istrueorfasle(textView, url, view, event);
  }

  public static View.OnTouchListener create(GoodsFragment fragment, TextView textView, String url) {
    return new FragmentTextTouchListener(fragment, textView, url);
  }
}
