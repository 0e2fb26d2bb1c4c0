/*
 * Tells a CollectAdapter when a PopupWindow is dismissed. onDismiss calls the adapter's
 * onPopupDismissed, which restores the window alpha and, in edit mode, sends the delete request.
 * create and the private newInstance build identical instances.
 */
package com.solnerio.ui.mllcollect;

import android.widget.PopupWindow;

final class AdapterDismissListener
  implements PopupWindow.OnDismissListener
{
  private final CollectAdapter adapter;

  private AdapterDismissListener(CollectAdapter collectAdapter)
  {
    this.adapter = collectAdapter;
  }

  public static PopupWindow.OnDismissListener create(CollectAdapter collectAdapter)
  {
    return new AdapterDismissListener(collectAdapter);
  }

  private static PopupWindow.OnDismissListener newInstance(CollectAdapter collectAdapter)
  {
    return new AdapterDismissListener(collectAdapter);
  }

  @Override
  public void onDismiss()
  {
    this.adapter.onPopupDismissed();
  }
}
