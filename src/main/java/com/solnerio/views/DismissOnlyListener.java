/*
 * Click handler that only dismisses the builder's dialog. applyVisibility attaches it to the
 * fallback positive button.
 */
package com.solnerio.views;

import android.view.View;

class DismissOnlyListener
    implements android.view.View.OnClickListener
{

    final AlertDialogBuilder builder;

    @Override
    public void onClick(View v)
    {
        builder.dialog.dismiss();
    }

    DismissOnlyListener(AlertDialogBuilder builder)
    {
        this.builder = builder;
    }
}
