/*
 * Click handler that forwards the click to the wrapped listener, skipping a null one, and then
 * dismisses the builder's dialog. showForceLogoutMessage uses it for its only button.
 */
package com.solnerio.views;

import android.view.View;

class ListenerThenDismiss implements android.view.View.OnClickListener
{

    final AlertDialogBuilder builder;
    final android.view.View.OnClickListener listener;

    @Override
    public void onClick(View v)
    {
        if(listener != null)
            listener.onClick(v);
        builder.dialog.dismiss();
    }

    ListenerThenDismiss(AlertDialogBuilder builder, android.view.View.OnClickListener onclicklistener)
    {
        this.builder = builder;
        listener = onclicklistener;
    }
}
