/*
 * Passes a click on to onDebouncedClick only when more than CLICK_INTERVAL milliseconds have
 * passed since the last accepted click; rejected clicks do not move the timer, and the first click
 * always passes because lastClickTime starts at 0.
 */
package com.solnerio.utils.click;

import android.view.View;

import java.util.Calendar;

/**
 * <p>
 * 两次点击间隔超过2s才响应，防抖动.
 */

public abstract class DebouncedClickListener implements View.OnClickListener {
    /**
     * 连续间隔，防抖动
     */
    public static final int CLICK_INTERVAL = 2000;
    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currClick = Calendar.getInstance().getTimeInMillis();
        long duration = currClick - lastClickTime;
        // Strictly greater, so a click exactly 2000 ms after the last accepted one is ignored;
        // because the clock is wall time, moving the device clock back blocks clicks until it
        // catches up.
        if (duration > CLICK_INTERVAL) {
            lastClickTime = currClick;
            onDebouncedClick(v);
        }
    }

    public abstract void onDebouncedClick(View v);
}
