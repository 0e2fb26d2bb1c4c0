/*
 * Wraps a TextView in a Runnable that resets its text colour through
 * ColorResetTask2.applyDefaultTextColor, so the reset can be posted to the UI thread.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.widget.TextView;

// ColorApplyRunnable：真正设置文本颜色。
final class ColorApplyRunnable implements Runnable {
    private final TextView view;

    private ColorApplyRunnable(TextView view) {
        this.view = view;
    }

    public static Runnable create(TextView view) {
        return new ColorApplyRunnable(view);
    }

    @Override
    public void run() {
        ColorResetTask2.applyDefaultTextColor(view);
    }
}
