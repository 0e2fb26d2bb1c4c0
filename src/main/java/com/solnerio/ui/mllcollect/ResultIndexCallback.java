package com.solnerio.ui.mllcollect;

import com.solnerio.utils.PopupWindowUtils;

/**
 * A picked position is passed unchanged to onCompositePositionPicked. create and the private
 * newInstance build identical instances.
 */
final class ResultIndexCallback
  implements PopupWindowUtils.PositionListener
{
  private final MyCollectActivity activity;

  private ResultIndexCallback(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static PopupWindowUtils.PositionListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultIndexCallback(paramMyCollectActivity);
  }

  private static PopupWindowUtils.PositionListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new ResultIndexCallback(paramMyCollectActivity);
  }

  @Override
  public void onPositionPicked(int paramInt)
  {
    this.activity.onCompositePositionPicked(paramInt);
  }
}
