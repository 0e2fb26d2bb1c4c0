/*
 * Key listener for the model detail popup's root view that returns false for every key, so no key
 * event is consumed here.
 */
package com.solnerio.views;

import android.view.KeyEvent;
import android.view.View;

class ModelPopupKeyListener
    implements android.view.View.OnKeyListener
{

    final ModelDetailPopupHelper helper;

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        return false;
    }

    ModelPopupKeyListener(ModelDetailPopupHelper helper)
    {
        this.helper = helper;
    }
}
