/*
 * Starts MllLocationService with the immediate-location action while StandInFix holds a prepared
 * fix, and listens on RxBus for the ONLOCATION tag. The fix must reach the subscriber unchanged,
 * and UILApplication.location must keep it with the city's trailing character dropped. clearFix
 * empties StandInFix after each test so the fix does not carry into later tests.
 */
package com.solnerio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.StandInFix;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.solnerio.ui.UILApplication;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** A location request posts the fix on the bus as ONLOCATION and keeps it, city without "市", for the screens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MllLocationServiceTest {

    /**
     * Public and static so RxBus can register it and call the subscriber; fix stays null until an
     * ONLOCATION event arrives.
     */
    public static class Listener {
        AMapLocation fix;

        @Subscribe(tags = {@Tag("ONLOCATION")})
        public void onLocation(AMapLocation location) {
            fix = location;
        }
    }

    @After
    public void clearFix() {
        StandInFix.set(null);
    }

    @Test
    public void fixIsPostedAsOnLocation() {
        AMapLocation given = new AMapLocation("lbs");
        given.setLatitude(31.236);
        given.setLongitude(121.412);
        given.setCity("上海市");
        StandInFix.set(given);
        Listener listener = new Listener();
        RxBus.get().register(listener);

        // startCommand delivers the action intent, and idling the main looper lets the bus post
        // reach the listener before the asserts run.
        Robolectric.buildService(MllLocationService.class, new Intent("com.solnerio.getlocation.immediately")).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();

        assertNotNull(listener.fix);
        assertEquals(31.236, listener.fix.getLatitude(), 1e-9);
        assertEquals("上海", UILApplication.location.getCity());
        RxBus.get().unregister(listener);
    }
}
