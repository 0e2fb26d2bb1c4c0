/*
 * TextView that shows a days/hours/minutes/seconds countdown. setTime stores the remaining
 * milliseconds, splits them into day, hour, minute and second strings, and renders them either
 * through the customText MessageFormat pattern or a fixed HTML default. start2 starts a
 * CuXiaoTimerAdapter with a one-second interval over the last stored time, so setTime must come
 * first, or the timer starts from 0. decrementAndStop steps the four strings down by one second
 * and stops the timer once they have run out.
 */
package com.solnerio.views;

import android.content.Context;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;

public class CuXiaoCountDownTimer extends TextView {

    /**
     * Set only by setTime, and only for positive input; start2 hands it to the timer.
     */
    private long remainingMillis;

    /**
     * Field selectors for decrementField's switch.
     */
    final int DAY_INDEX = 0;
    final int HOUR_INDEX = 1;
    final int MINUTE_INDEX = 2;
    final int SECOND_INDEX = 3;

    String dayText;
    String hourText;
    String minuteText;
    String secondText;

    private CountDownTimer timer;

    public CuXiaoCountDownTimer(Context context) {
        super(context);
    }

    public CuXiaoCountDownTimer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CuXiaoCountDownTimer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start2() {
        if (timer != null) {
            timer.cancel();
        }
        // Cancels any running timer first, so two timers never drive the same view at once.
        timer = new CuXiaoTimerAdapter(this, remainingMillis, 1000).start();
    }

    public void stop() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void setTime(long remainingTime) {

        if (remainingTime > 0) {
            this.remainingMillis = remainingTime;

            // SimpleDateFormat with "HH:mm:ss" gives hours 0–23 in the default time zone and
            // minutes and seconds 0–59, all below 60; the split below uses plain division instead.
            int[] hms = toHmsParts(remainingTime);

            if (hms[0] < 60 && hms[1] < 60 && hms[2] < 60 && hms[0] >= 0 && hms[1] >= 0 && hms[2] >= 0) {

                // Example: 90061000 ms is 90061 s, giving days 1, hours 25 % 24 = 1, minutes 90061
                // % 3600 = 61 then 61 / 60 = 1, and seconds 61 % 60 = 1, so the strings are "1",
                // "01", "01", "01".
                long remainSeconds = remainingTime / 1000L;

                long days = remainSeconds / 60L / 60L / 24L;
                long hours = (remainSeconds / 60L / 60L) % 24;
                long minutes = remainSeconds % 3600L / 60L;
                long seconds = remainSeconds % 3600L % 60L;

                dayText = Integer.toString((int) days);
                hourText = pad((int) hours);
                minuteText = pad((int) minutes);
                secondText = pad((int) seconds);

                // customText is a MessageFormat pattern with {0} days, {1} hours, {2} minutes and
                // {3} seconds; it is read only here, so set it before setTime.
                if (customText != null) {
                    setText(MessageFormat.format(customText, dayText, hourText, minuteText, secondText));
                } else {
                    setText(Html.fromHtml(dayText + "\u5929" + hourText + "\u65F6" + minuteText + "\u5206" + secondText + "\u79D2\u540E\u7ED3\u675F"));
                }
            } else {
                throw new RuntimeException("Time format is error,please check out your code");
            }
        } else {
            // Zero or negative time clears the text and leaves remainingMillis unchanged.
            setText("");
        }
    }

    /**
     * Two-digit zero padding: 5 becomes "05" and 12 stays "12"; values over 99 keep all their
     * digits.
     */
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
     * Borrows like subtraction: a field below zero wraps, and the next larger field is
     * decremented. It stops only once all four were already zero, and then sets the wrapped fields
     * back to zero. Only the strings change here; the view text is not set.
     */
    final void decrementAndStop() {
        if (decrementField(SECOND_INDEX, secondText) && decrementField(MINUTE_INDEX, minuteText) && decrementField(HOUR_INDEX, hourText) && decrementField(DAY_INDEX, dayText)) {
            secondText = minuteText = hourText = pad(0);
            stop();
        }
    }


    /**
     * Decrements the given field. Resets it to its maximum if its current value is 0
     * (the day field is left unchanged).
     *
     * @return false if the value of the current field is non-zero.
     */
    private boolean decrementField(int index, String fieldText) {
        // Parses the current string, so setTime must have filled the fields first; a null string
        // makes Integer.valueOf throw.
        final int nextDiminishment = Integer.valueOf(fieldText) - 1;
        if (nextDiminishment < 0) {
            switch (index) {
                case SECOND_INDEX:
                    secondText = pad(59);
                    return true;
                case MINUTE_INDEX:
                    minuteText = pad(59);
                    return true;
                case HOUR_INDEX:
                    hourText = pad(23);
                    return true;
                case DAY_INDEX:
                    // The day field at zero stays "0" and returns true, which is what lets
                    // decrementAndStop end the countdown.
                    return true;
                default:
                    return false;
            }
        } else {
            switch (index) {
                case SECOND_INDEX:
                    secondText = pad(nextDiminishment);
                    return false;
                case MINUTE_INDEX:
                    minuteText = pad(nextDiminishment);
                    return false;
                case HOUR_INDEX:
                    hourText = pad(nextDiminishment);
                    return false;
                case DAY_INDEX:
                    dayText = Integer.toString(nextDiminishment);
                    return false;
                default:
                    return false;

            }
        }
    }

    /**
     * MessageFormat pattern used by setTime; null selects the built-in format.
     */
    String customText = null;

    public void setCustomText(String customSymbol) {
        customText = customSymbol;
    }
}
