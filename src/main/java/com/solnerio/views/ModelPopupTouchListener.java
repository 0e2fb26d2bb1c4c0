/*
 * A touch on the model detail popup's root view dismisses and forgets the popup through the
 * helper. Returning false leaves the event unconsumed.
 */
package com.solnerio.views;

import android.view.MotionEvent;
import android.view.View;

class ModelPopupTouchListener implements android.view.View.OnTouchListener
{

    final ModelDetailPopupHelper helper;

    @Override
    public boolean onTouch(View view, MotionEvent motionevent)
    {
        helper.dismissPopup();
        return false;
    }

    ModelPopupTouchListener(ModelDetailPopupHelper helper)
    {
        this.helper = helper;
    }
}
