/*
 * Click handler for the negative button set by setNegativeButton. It forwards the click to the
 * caller's listener when that is non-null, then always dismisses the builder's dialog.
 */
package com.solnerio.views;

import android.view.View;

class NegativeClickListener
    implements android.view.View.OnClickListener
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

    NegativeClickListener(AlertDialogBuilder builder, android.view.View.OnClickListener onclicklistener)
    {
        this.builder = builder;
        listener = onclicklistener;
    }
}
