/*
 * Click handler that dismisses the builder's dialog first and then forwards the click to the
 * wrapped listener, skipping a null one. setTitleMessageAndConfirm uses it for its confirm button.
 */
package com.solnerio.views;

import android.view.View;

class DismissThenListener
    implements android.view.View.OnClickListener
{

    final AlertDialogBuilder builder;
    final android.view.View.OnClickListener listener;

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
        if(listener != null)
            listener.onClick(v);
    }

    DismissThenListener(AlertDialogBuilder builder, android.view.View.OnClickListener onclicklistener)
    {
        this.builder = builder;
        listener = onclicklistener;
    }
}
