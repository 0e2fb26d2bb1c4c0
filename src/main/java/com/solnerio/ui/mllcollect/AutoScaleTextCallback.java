/*
 * Connects AutoScaleTextView.Callback to MyCollectActivity. It captures a title TextView and an
 * AutoScaleTextView when created. On each onTextChanged it forwards both captured views, the view
 * that raised the event, and the fitted and remaining text to postHintMessage. create and the
 * private newInstance build identical instances.
 */
package com.solnerio.ui.mllcollect;

import android.widget.TextView;

import com.solnerio.views.AutoScaleTextView;

final class AutoScaleTextCallback
  implements AutoScaleTextView.Callback
{
  private final MyCollectActivity activity;
  private final AutoScaleTextView autoScaleView;
  private final TextView titleView;

  private AutoScaleTextCallback(MyCollectActivity myCollectActivity, TextView textView, AutoScaleTextView autoScaleTextView)
  {
    this.activity = myCollectActivity;
    this.titleView = textView;
    this.autoScaleView = autoScaleTextView;
  }

  public static AutoScaleTextView.Callback create(MyCollectActivity myCollectActivity, TextView textView, AutoScaleTextView autoScaleTextView)
  {
    return new AutoScaleTextCallback(myCollectActivity, textView, autoScaleTextView);
  }

  private static AutoScaleTextView.Callback newInstance(MyCollectActivity myCollectActivity, TextView textView, AutoScaleTextView autoScaleTextView)
  {
    return new AutoScaleTextCallback(myCollectActivity, textView, autoScaleTextView);
  }

  @Override
  public void onTextChanged(AutoScaleTextView autoScaleTextView, String fitted, String rest)
  {
    this.activity.postHintMessage(this.titleView, this.autoScaleView, autoScaleTextView, fitted, rest);
  }
}
