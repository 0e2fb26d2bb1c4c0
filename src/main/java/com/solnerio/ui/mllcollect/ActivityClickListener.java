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

  private ActivityClickListener(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  public static View.OnClickListener create(MyCollectActivity myCollectActivity)
  {
    return new ActivityClickListener(myCollectActivity);
  }

  private static View.OnClickListener newInstance(MyCollectActivity myCollectActivity)
  {
    return new ActivityClickListener(myCollectActivity);
  }

  @Override
  public void onClick(View view)
  {
    this.activity.openScanner(view);
  }
}
