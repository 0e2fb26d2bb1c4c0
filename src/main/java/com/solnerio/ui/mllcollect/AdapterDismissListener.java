package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

/**
 * Routes any dismissal of the item action popup to the adapter's onPopupDismissed. Both factories
 * build identical instances.
 */
final class AdapterDismissListener
  implements PopupWindow.OnDismissListener
{
  private final CollectAdapter adapter;

  private AdapterDismissListener(CollectAdapter paramCollectAdapter)
  {
    this.adapter = paramCollectAdapter;
  }

  public static PopupWindow.OnDismissListener create(CollectAdapter paramCollectAdapter)
  {
    return new AdapterDismissListener(paramCollectAdapter);
  }

  private static PopupWindow.OnDismissListener newInstance(CollectAdapter paramCollectAdapter)
  {
    return new AdapterDismissListener(paramCollectAdapter);
  }

  @Override
  public void onDismiss()
  {
    this.adapter.onPopupDismissed();
  }
}
