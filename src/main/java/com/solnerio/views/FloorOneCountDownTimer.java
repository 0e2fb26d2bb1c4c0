/*
 * LinearLayout that inflates a countdown layout and shows hours, minutes and seconds in three
 * TextViews. setTime stores the time and fills the views, or hides the container for zero or
 * negative input. start3 then runs a FloorOneTimerAdapter at one-second intervals over the stored
 * time, and tickDown steps the digits down, reading the current values back from the TextViews
 * themselves rather than from a field. Only the two-argument constructor exists, so the view can
 * be inflated from XML but not built from a Context alone.
 */
package com.solnerio.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

//一楼的带有小时:分钟:秒结构的倒计时

/**
 * Description 一楼专用倒计时
 */
public class FloorOneCountDownTimer extends LinearLayout {


    /**
     * Each holds the full two-digit value of its unit, for example "07".
     */
    final TextView hourDecade;
    final TextView minuteDecade;
    final TextView secondDecade;

    private final LinearLayout timeContainer;
    private long remainingMillis;

    private CountDownTimer timer;

    public FloorOneCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View view = layoutInflater.inflate(R.layout.view_conntdowntimer, this);
        timeContainer = (LinearLayout) view.findViewById(R.id.linear_count_down);
        hourDecade = (TextView) view.findViewById(R.id.tv_hour_decade);
        minuteDecade = (TextView) view.findViewById(R.id.tv_min_decade);
        secondDecade = (TextView) view.findViewById(R.id.tv_sec_decade);
    }


    public void start3() {
        if (timer != null) {
            timer.cancel();
        }
        // Cancels any earlier timer before starting a new one over remainingMillis, which is 0 if
        // setTime never received a positive value.
        timer = new FloorOneTimerAdapter(this, remainingMillis, 1000).start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTime(long remainingTime) {

        if (remainingTime > 0) {
            remainingMillis = remainingTime;
            timeContainer.setVisibility(VISIBLE);

            int[] hms = toHmsParts(remainingTime);

            // "HH:mm:ss" yields hours 0–23 in the default time zone and minutes and seconds 0–59,
            // all below 60; the displayed values come from the division below instead.
            if (hms[0] < 60 && hms[1] < 60 && hms[2] < 60 && hms[0] >= 0 && hms[1] >= 0 && hms[2] >= 0) {
                long remainSeconds = remainingTime / 1000L;


                // Hours are not reduced mod 24, so 90061000 ms shows "25", "01", "01"; from 100
                // hours on, pad keeps three digits.
                long hours = remainSeconds / 60L / 60L;
                long minutes = remainSeconds % 3600L / 60L;
                long seconds = remainSeconds % 3600L % 60L;

                hourDecade.setText(pad((int) hours));
                minuteDecade.setText(pad((int) minutes));
                secondDecade.setText(pad((int) seconds));
            } else {
                throw new RuntimeException("Time format is error,please check out your code");
            }
        } else {
            timeContainer.setVisibility(GONE);
        }
    }

    private String pad(int n) {
        DecimalFormat df = new DecimalFormat("00");
        return df.format(n);
    }


    private int[] toHmsParts(long remainingTime) {
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        String s;
        s = sdf.format(remainingTime);
        String REG = ":";
        String[] times = s.split(REG);

        return new int[]{Integer.parseInt(times[0]), Integer.parseInt(times[1]), Integer.parseInt(times[2])};
    }

    /**
     * Borrowing runs seconds, then minutes, then hours through the short-circuit &&, so 01:00:00
     * becomes 00:59:59; the timer stops only when all three were already 00.
     */
    final void tickDown() {
        if (decrementDigit(secondDecade) && decrementDigit(minuteDecade) && decrementDigit(hourDecade)) {
            stop();
        }
    }


    /**
     * 数值减一，减到负数时重置为59并返回true
     */
    private boolean decrementDigit(TextView decadeText) {
        // Parses the view's current text, so setTime must have filled it with digits first.
        int nextDiminishment = Integer.valueOf(decadeText.getText().toString()) - 1;
        if (nextDiminishment < 0) {
            decadeText.setText(pad(59));
            return true;
        } else {
            decadeText.setText(pad(nextDiminishment));
            return false;
        }
    }
}
