package com.solnerio.ui.mllcollect;

import android.view.View;

/**
 * Holds the activity and sends every click to its openScanner. create and the private newInstance
 * return identical instances.
 */
final class ActivityClickListener
  implements View.OnClickListener
{
  private final MyCollectActivity activity;

  private ActivityClickListener(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static View.OnClickListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new ActivityClickListener(paramMyCollectActivity);
  }

  private static View.OnClickListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new ActivityClickListener(paramMyCollectActivity);
  }

  @Override
  public void onClick(View paramView)
  {
    this.activity.openScanner(paramView);
  }
}
