package com.solnerio.ui.mllcollect;

import com.solnerio.utils.PopupHelper;

/**
 * A picked position is passed unchanged to onFiltratePositionPicked. create and the private
 * newInstance build identical instances holding the activity.
 */
final class ResultPositionCallback
  implements PopupHelper.PositionListener
{
  private final MyCollectActivity activity;

  private ResultPositionCallback(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static PopupHelper.PositionListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultPositionCallback(paramMyCollectActivity);
  }

  private static PopupHelper.PositionListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultPositionCallback(paramMyCollectActivity);
  }

  @Override
  public void onPositionPicked(int paramInt)
  {
    this.activity.onFiltrateSelected(paramInt);
  }
}
