/*
 * Checks RecordButton's press-length rule by holding the button for a set time. hold builds a
 * fresh activity and button, gives the button a new AudioRecorder, sends a down event, waits, then
 * sends an up event. Every path the listener reports is appended to sent.
 */
package com.solnerio.views.mllmessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The chat's hold-to-talk button on the microphone: what a press of a given length gives. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordButtonTest {
    /**
     * JUnit makes a new instance for each test method, so this list starts empty in every test.
     */
    final List<String> sent = new ArrayList<>();

    @Test
    public void heldPressGivesTheRecording() throws Exception {
        hold(2500);
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).endsWith(".amr") && new File(sent.get(0)).length() > 6);
    }

    @Test
    public void pressShorterThanTwoSecondsIsDropped() throws Exception {
        hold(800);
        assertTrue(sent.isEmpty());
    }

    private void hold(long millis) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecordButton button = new RecordButton(activity);
        button.setRecordListener((RecordButton.OnRecordListener) sent::add);
        button.setAudioRecord(new AudioRecorder());
        button.startRecord(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Time passes for real in 100 ms sleeps, with the main looper drained each step so that
        // work posted to it runs during the press; 2500 gives 25 steps and 800 gives 8.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        button.stopRecord(MotionEvent.obtain(0, millis, MotionEvent.ACTION_UP, 10, 10, 0));
    }
}
