/*
 * Click handler that only dismisses the builder's dialog. setConfirmMessage attaches it to the
 * confirm button.
 */
package com.solnerio.views;

import android.view.View;

class DismissClickListener implements android.view.View.OnClickListener
{

    final AlertDialogBuilder builder;

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    DismissClickListener(AlertDialogBuilder builder)
    {
        this.builder = builder;
    }
}
