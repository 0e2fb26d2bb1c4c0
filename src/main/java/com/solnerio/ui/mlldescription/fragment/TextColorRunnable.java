/*
 * Pairs a ColorResetTask with a TextView so that its setGrayTextColor can be posted as a Runnable,
 * in the same way ColorApplyRunnable does for ColorResetTask2.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.widget.TextView;

// TextColorRunnable：在主线程调用 ColorResetTask 设置 TextView 的文字颜色。
final class TextColorRunnable implements Runnable {
    private final ColorResetTask task;
    private final TextView view;

    private TextColorRunnable(ColorResetTask task, TextView view) {
        this.task = task;
        this.view = view;
    }

    /**
     * The factory keeps the constructor private. Each call makes a new runnable.
     */
    public static Runnable create(ColorResetTask task , TextView view) {
        return new TextColorRunnable(task, view);
    }

    @Override
    public void run() {
        task.setGrayTextColor(view);
    }
}
