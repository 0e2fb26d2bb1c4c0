/*
 * Passes the position picked in a PopupHelper list straight to the activity's onCompositeSelected.
 * create and the private newInstance build identical instances that hold only the activity.
 */
package com.solnerio.ui.mllcollect;

import com.solnerio.utils.PopupHelper;

final class ResultIndexCallback
  implements PopupHelper.PositionListener
{
  private final MyCollectActivity activity;

  private ResultIndexCallback(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  public static PopupHelper.PositionListener create(MyCollectActivity myCollectActivity)
  {
    return new ResultIndexCallback(myCollectActivity);
  }

  private static PopupHelper.PositionListener newInstance(MyCollectActivity myCollectActivity)
  {
    return new ResultIndexCallback(myCollectActivity);
  }

  @Override
  public void onPositionPicked(int position)
  {
    this.activity.onCompositeSelected(position);
  }
}
