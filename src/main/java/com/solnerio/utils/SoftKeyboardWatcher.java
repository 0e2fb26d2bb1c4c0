/*
 * Detects the soft keyboard by watching the visible window height of an activity's content view on
 * each layout pass. attach registers the layout listener, each pass calls checkKeyboardHeight, and
 * detach removes the listener and drops the callback. The first height seen becomes the
 * keyboard-hidden baseline; a later height below it is reported as the keyboard shown, with the
 * difference as its height, and any other change as hidden.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {
    private SoftKeyboardListener listener;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener = new KeyboardLayoutListener(this);
    private View contentView;
    /**
     * Both stay 0 until the first layout pass; 0 in currentHeight marks the baseline as not yet
     * taken.
     */
    private int baseHeight, currentHeight;

    private SoftKeyboardWatcher(Activity activity) {
        final ViewGroup decorView = (ViewGroup) activity.findViewById(android.R.id.content);
        contentView = decorView.getChildAt(0);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static SoftKeyboardWatcher attach(Activity activity) {
        return new SoftKeyboardWatcher(activity);
    }

    final void checkKeyboardHeight() {
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect);
        int height = rect.height();

        if (currentHeight == 0) {
            baseHeight = currentHeight = height;
        } else if (currentHeight != height) {
            currentHeight = height;
            // Example: with a baseline of 1920, a height of 1100 reports a keyboard of 820 px, and
            // a return to 1920 reports hidden.
            boolean keyboardShown = currentHeight < baseHeight;
            if (keyboardShown) {
                int keyboardHeight = Math.abs(currentHeight - baseHeight);
                if (listener != null) {
                    listener.onKeyboardShown(keyboardHeight);
                }
            } else {
                if (listener != null) {
                    listener.onKeyboardHidden();
                }
            }
        }
    }

    public void setListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public void detach() {
        if (null != contentView && null != layoutListener) {
            // Before Jelly Bean only the older removal method exists.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                contentView.getViewTreeObserver().removeGlobalOnLayoutListener(layoutListener);
            } else {
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        }

        if (null != listener) {
            listener = null;
        }
    }

    public interface SoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden();
    }
}
