package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

/**
 * Calls onFiltrateArrowClick on every dismissal of the popup, however it was closed. create and
 * the private newInstance are identical.
 */
final class SecondaryDismissListener
  implements PopupWindow.OnDismissListener
{
  private final MyCollectActivity activity;

  private SecondaryDismissListener(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static PopupWindow.OnDismissListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new SecondaryDismissListener(paramMyCollectActivity);
  }

  private static PopupWindow.OnDismissListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new SecondaryDismissListener(paramMyCollectActivity);
  }

  @Override
  public void onDismiss()
  {
    this.activity.onFiltrateArrowClick();
  }
}
