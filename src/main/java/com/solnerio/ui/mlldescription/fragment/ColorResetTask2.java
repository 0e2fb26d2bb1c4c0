/*
 * A timer callback that switches to the UI thread through the fragment's activity and resets one
 * TextView's colour by way of ColorApplyRunnable.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.graphics.Color;
import android.widget.TextView;

import java.util.TimerTask;

// ColorResetTask2：定时任务，在主线程把文字颜色恢复为默认的 #333333。
class ColorResetTask2 extends TimerTask {
    final GoodsFragment fragment;
    final TextView view;

    ColorResetTask2(GoodsFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        // A TimerTask runs on the Timer's background thread, and views may only be changed on the
        // UI thread, so the work is handed to runOnUiThread.
        fragment.getActivity().runOnUiThread(ColorApplyRunnable.create(view));
    }

    static void applyDefaultTextColor(TextView target) {
        target.setTextColor(Color.parseColor("#333333"));
    }
}
