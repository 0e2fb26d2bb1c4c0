package com.solnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import backend.Backend;

import com.solnerio.utils.DateUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import rx.Subscriber;

/** The start path's requests, made by the app's own client classes, reach the stand-in back end and parse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartBackendTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
    }

    @Test
    public void serverTimeIsTheDateHeaderOfTheTimeServer() throws Exception {
        final long[] time = {-1};
        final CountDownLatch done = new CountDownLatch(1);
        long before = System.currentTimeMillis() / 1000 * 1000;
        DateUtils.fetchServerTime(new Subscriber<Long>() {
            @Override
            public void onNext(Long value) {
                time[0] = value;
            }

            @Override
            public void onCompleted() {
                done.countDown();
            }

            @Override
            public void onError(Throwable e) {
                done.countDown();
            }
        });
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals("www.baidu.com", Backend.last("/").host);
        assertTrue("server time " + time[0], time[0] >= before && time[0] <= System.currentTimeMillis());
    }
}
