package com.solnerio.ui.mllmessage;

import android.view.MotionEvent;
import android.view.View;

/**
 * Closes the image screen on the first finger-down touch and returns false, so the view still
 * handles the event; other actions are ignored.
 */
class ImageTouchListener implements View.OnTouchListener{
    final ChatImageActivity activity;

    ImageTouchListener(ChatImageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN:
        		activity.finish();
                break;
        }
        return false;
    }
}
