/*
 * Runs whenever the model detail popup closes and sets the host activity window's alpha back to
 * 1.0, making it fully opaque again.
 */
package com.solnerio.views;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ModelPopupDismissListener
    implements PopupWindow.OnDismissListener
{

    final ModelDetailPopupHelper helper;

    @Override
    public void onDismiss()
    {
        WindowManager.LayoutParams layoutparams = helper.activity.getWindow().getAttributes();
        layoutparams.alpha = 1.0F;
        helper.activity.getWindow().setAttributes(layoutparams);
    }

    ModelPopupDismissListener(ModelDetailPopupHelper helper)
    {
        this.helper = helper;
    }
}
