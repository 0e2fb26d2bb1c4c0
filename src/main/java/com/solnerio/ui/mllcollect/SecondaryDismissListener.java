/*
 * Calls the activity's onFiltrateArrowClick whenever the popup closes, whatever closed it. create
 * and the private newInstance build identical instances that hold only the activity.
 */
package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

final class SecondaryDismissListener
  implements PopupWindow.OnDismissListener
{
  private final MyCollectActivity activity;

  private SecondaryDismissListener(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  public static PopupWindow.OnDismissListener create(MyCollectActivity myCollectActivity)
  {
    return new SecondaryDismissListener(myCollectActivity);
  }

  private static PopupWindow.OnDismissListener newInstance(MyCollectActivity myCollectActivity)
  {
    return new SecondaryDismissListener(myCollectActivity);
  }

  @Override
  public void onDismiss()
  {
    this.activity.onFiltrateArrowClick();
  }
}
