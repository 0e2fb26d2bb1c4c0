package com.solnerio.ui.mllcollect;

import com.solnerio.utils.PopupHelper;

/**
 * A picked position is passed unchanged to onCompositePositionPicked. create and the private
 * newInstance build identical instances.
 */
final class ResultIndexCallback
  implements PopupHelper.PositionListener
{
  private final MyCollectActivity activity;

  private ResultIndexCallback(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static PopupHelper.PositionListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultIndexCallback(paramMyCollectActivity);
  }

  private static PopupHelper.PositionListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultIndexCallback(paramMyCollectActivity);
  }

  @Override
  public void onPositionPicked(int paramInt)
  {
    this.activity.onCompositeSelected(paramInt);
  }
}
