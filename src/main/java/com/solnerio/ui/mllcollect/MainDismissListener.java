/*
 * Calls the activity's onCompositeArrowClick whenever the popup closes, whatever closed it. create
 * and the private newInstance build identical instances that hold only the activity.
 */
package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

final class MainDismissListener
  implements PopupWindow.OnDismissListener
{
  private final MyCollectActivity activity;

  private MainDismissListener(MyCollectActivity myCollectActivity)
  {
    this.activity = myCollectActivity;
  }

  public static PopupWindow.OnDismissListener create(MyCollectActivity myCollectActivity)
  {
    return new MainDismissListener(myCollectActivity);
  }

  private static PopupWindow.OnDismissListener newInstance(MyCollectActivity myCollectActivity)
  {
    return new MainDismissListener(myCollectActivity);
  }

  @Override
  public void onDismiss()
  {
    this.activity.onCompositeArrowClick();
  }
}
