/*
 * Key listener for the message popup's root view that returns false for every key, leaving each
 * event unhandled.
 */
package com.solnerio.views;

import android.view.KeyEvent;
import android.view.View;

class MessagePopupKeyListener
    implements android.view.View.OnKeyListener
{

    final MessagePopupHelper helper;

    @Override
    public boolean onKey(View view, int i, KeyEvent keyevent)
    {
        return false;
    }

    MessagePopupKeyListener(MessagePopupHelper helper)
    {
        this.helper = helper;
    }
}
