/*
 * Two polling helpers for tests that wait on work done on the main looper and on server threads.
 * await fails after 15 s and names what Backend received. waitFor simply returns after 10 s and
 * leaves the verdict to the caller's assertions.
 */
package com.solnerio;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.Backend;

import java.util.concurrent.Callable;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** The job tests' waits for what the app does on its main looper and the stand-in servers' threads. */
public final class Wait {
    private Wait() {
    }

    /** Runs the main looper, its clock moving on, until condition holds; fails after 15 s, naming what the back end got. */
    public static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        // The condition is checked before each round, so a condition that already holds returns
        // without idling.
        while (!condition.call()) {
            assertTrue("timed out; the server got " + Backend.requests(), System.currentTimeMillis() < end);
            // idleFor moves the looper clock on by 50 ms each round, so delayed posts come due;
            // the real sleep gives other threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper until done holds or 10 s have passed; the caller's assertions follow. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            // The sleep sits in the loop's update part, so it runs only after done was false and
            // time remained.
            ShadowLooper.idleMainLooper();
        }
    }
}
