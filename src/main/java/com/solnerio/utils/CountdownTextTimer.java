/*
 * Drives a verification-code button's countdown: each tick records the remaining time in a shared
 * application field and redraws the TextView, while onFinish restores the enabled red prompt.
 * setCounting and setClickable choose what ticks show, so callers can stop the visible countdown
 * without cancelling the timer.
 */
package com.solnerio.utils;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.solnerio.ui.UILApplication;

public class CountdownTextTimer extends CountDownTimer {
    private TextView textView;
    /**
     * Starts true, so the seconds countdown shows until setCounting(false) is called.
     */
    private boolean counting = true;
    private boolean clickable;

    public CountdownTextTimer(long millisInFuture, long countDownInterval, TextView textView) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    public void setClickable(boolean clickable) {
        this.clickable = clickable;
    }

    public void setCounting(boolean counting) {
        this.counting = counting;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Updated on every tick, even when counting is false, so other code can read the remaining
        // milliseconds.
        UILApplication.lastUpdateTime = millisUntilFinished;
        if (counting) {
            // Integer division truncates, e.g. 59999 ms shows as 59秒.
            textView.setText((millisUntilFinished / 1000) + "秒");
            textView.setTextColor(Color.GRAY);
            textView.setEnabled(false);
        } else {
            // With counting off, the prompt text is shown, and clickable decides whether it is an
            // enabled red button or a disabled grey one.
            if (!clickable) {
                textView.setEnabled(false);
                textView.setText("获取验证码");
                textView.setTextColor(Color.GRAY);
            } else {
                textView.setEnabled(true);
                textView.setText("获取验证码");
                textView.setTextColor(Color.parseColor("#da0000"));
            }
        }
    }

    @Override
    public void onFinish() {
        // Resetting to 0 marks that no countdown is in progress.
        UILApplication.lastUpdateTime = 0;
        textView.setEnabled(true);
        textView.setText("获取验证码");
        textView.setTextColor(Color.parseColor("#da0000"));
    }
}
