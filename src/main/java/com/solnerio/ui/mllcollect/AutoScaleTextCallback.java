package com.solnerio.ui.mllcollect;

import android.widget.TextView;

import com.solnerio.views.AutoScaleTextView;

/**
 * Relays text changes of an auto-scaling view to the activity. The title view and the view
 * captured at creation are passed along with them. create and the private newInstance build
 * identical instances.
 */
final class AutoScaleTextCallback
  implements AutoScaleTextView.Callback
{
  private final MyCollectActivity activity;
  private final AutoScaleTextView autoScaleView;
  private final TextView titleView;

  private AutoScaleTextCallback(MyCollectActivity paramMyCollectActivity, TextView paramTextView, AutoScaleTextView paramAutoScaleTextView)
  {
    this.activity = paramMyCollectActivity;
    this.titleView = paramTextView;
    this.autoScaleView = paramAutoScaleTextView;
  }

  public static AutoScaleTextView.Callback create(MyCollectActivity paramMyCollectActivity, TextView paramTextView, AutoScaleTextView paramAutoScaleTextView)
  {
    return new AutoScaleTextCallback(paramMyCollectActivity, paramTextView, paramAutoScaleTextView);
  }

  private static AutoScaleTextView.Callback newInstance(MyCollectActivity paramMyCollectActivity, TextView paramTextView, AutoScaleTextView paramAutoScaleTextView)
  {
    return new AutoScaleTextCallback(paramMyCollectActivity, paramTextView, paramAutoScaleTextView);
  }

  @Override
  public void onTextChanged(AutoScaleTextView paramAutoScaleTextView, String paramString1, String paramString2)
  {
    // Passes both the captured view and the view that raised the event, which need not be the same
    // instance.
    this.activity.postHintMessage(this.titleView, this.autoScaleView, paramAutoScaleTextView, paramString1, paramString2);
  }
}
