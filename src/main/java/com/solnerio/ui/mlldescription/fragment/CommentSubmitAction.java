/*
 * Adapts an RxJava Action1 callback to the fragment's sendPhoneCode. The edit text, layout, three
 * views and dialog are captured at creation, so every emitted event reuses the same widgets.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rx.functions.Action1;

final class CommentSubmitAction implements Action1 {
  private final GoodsFragment fragment;

  private final EditText editText;

  private final LinearLayout layout;

  private final TextView titleView;

  private final TextView countView;

  private final ImageView arrowView;

  private final Dialog dialog;

  private CommentSubmitAction(GoodsFragment fragment, EditText editText,
      LinearLayout layout, TextView titleView, TextView countView, ImageView arrowView,
      Dialog dialog) {
    this.fragment = fragment;
    this.editText = editText;
    this.layout = layout;
    this.titleView = titleView;
    this.countView = countView;
    this.arrowView = arrowView;
    this.dialog = dialog;
  }

  /**
   * The emitted value is cast to Void, so only a null value passes; any other non-null object
   * throws ClassCastException before sendPhoneCode runs.
   */
  @Override public void call(Object value) {
    fragment.sendPhoneCode(editText, layout, titleView, countView, arrowView, dialog, (Void) value);
  }

  /**
   * Returns the action typed as the raw Action1 interface; the private constructor makes this the
   * only way to build one.
   */
  public static Action1 create(GoodsFragment fragment, EditText editText,
      LinearLayout layout, TextView titleView, TextView countView, ImageView arrowView,
      Dialog dialog) {
    return new CommentSubmitAction(fragment, editText, layout, titleView, countView, arrowView, dialog);
  }
}
