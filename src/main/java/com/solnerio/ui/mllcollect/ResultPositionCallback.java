/*
 * Passes the position picked in a PopupHelper list straight to the activity's onFiltrateSelected.
 * create and the private newInstance build identical instances that hold only the activity.
 */
package com.solnerio.ui.mllcollect;

import com.solnerio.utils.PopupHelper;

final class ResultPositionCallback
  implements PopupHelper.PositionListener
{
  private final MyCollectActivity activity;

  private ResultPositionCallback(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  public static PopupHelper.PositionListener create(MyCollectActivity myCollectActivity)
  {
    return new ResultPositionCallback(myCollectActivity);
  }

  private static PopupHelper.PositionListener newInstance(MyCollectActivity myCollectActivity)
  {
    return new ResultPositionCallback(myCollectActivity);
  }

  @Override
  public void onPositionPicked(int position)
  {
    this.activity.onFiltrateSelected(position);
  }
}
