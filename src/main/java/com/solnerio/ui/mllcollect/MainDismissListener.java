package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

/**
 * Calls onCompositeArrowClick on every dismissal of the popup, however it was closed. The two
 * factories are identical.
 */
final class MainDismissListener
  implements PopupWindow.OnDismissListener
{
  private final MyCollectActivity activity;

  private MainDismissListener(MyCollectActivity paramMyCollectActivity)
  {
    this.activity = paramMyCollectActivity;
  }

  public static PopupWindow.OnDismissListener create(MyCollectActivity paramMyCollectActivity)
  {
    return new MainDismissListener(paramMyCollectActivity);
  }

  private static PopupWindow.OnDismissListener newInstance(MyCollectActivity paramMyCollectActivity)
  {
    return new MainDismissListener(paramMyCollectActivity);
  }

  @Override
  public void onDismiss()
  {
    this.activity.onCompositeArrowClick();
  }
}
