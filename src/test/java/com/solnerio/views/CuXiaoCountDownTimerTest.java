package com.solnerio.views;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The group-buy countdown as the goods page starts it: setTime, then start2. */
@RunWith(RobolectricTestRunner.class)
public class CuXiaoCountDownTimerTest {

    @Test
    public void countdownOfPartSecondsEndsAtZero() {
        CuXiaoCountDownTimer timer = new CuXiaoCountDownTimer(RuntimeEnvironment.getApplication());
        timer.setTime(1500); // shows 1 s; ticks come at 1.5 s and 0.5 s left
        timer.start2();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("0天00时00分00秒后结束", timer.getText().toString());
    }
}
