/*
 * Sends two start-up requests through the app's FloorService and CityCookieManager to Backend,
 * then reads the query Backend recorded for each. Both requests answer through an HttpCallBack
 * from into, which stores the bean in a one-element array. await idles the main looper until that
 * slot is filled. setUp starts and resets the back end before every test.
 */
package com.solnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.floor.FloorService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import okhttp3.Cookie;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two requests of the splash that no screen test checks, made by the app's own client classes against the
 * stand-in back end. The rest of the start (token login, city list, chat customer, server time) is checked
 * from the screens: StartTest, ChooseCityActivityTest, LoginTest, UserCenterTest.
 */
@RunWith(RobolectricTestRunner.class)
public class StartBackendTest {
    private Context context;

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        context = RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the callback has answered; returns its bean. */
    private static ResponseBean await(final ResponseBean[] answer) throws InterruptedException {
        // Up to 400 rounds of idling plus a 25 ms sleep, about 10 s. The answer is delivered on
        // the main looper, so idling it is what lets the callback run.
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static HttpCallBack into(final ResponseBean[] answer) {
        // The one-element array is how the anonymous callback hands its bean back, since captured
        // locals must be effectively final.
        return new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(ResponseBean bean) {
                answer[0] = bean;
                // Marking errors with code -1 lets a caller tell them from success by code alone;
                // the cookie test expects 1.
                bean.code = -1;
            }
        };
    }

    /** Catches a splash that asks for another channel's ad or misreads its entry: no screen test looks at the splash image. */
    @Test
    public void splashAdIsTheStandardChannelsEntry() throws Exception {
        ResponseBean[] answer = new ResponseBean[1];
        // Floor 5 with key "splash". The answer's data is cast to FloorEntity below.
        new FloorService(context).loadFloor(5, "splash", into(answer));
        FloorBean.FloorEntity splash = (FloorBean.FloorEntity) await(answer).data;
        // Reads the ad_code parameter of the last request the back end recorded on that path.
        assertEquals("appqidongtu", Backend.last("/ad_common_api").query.get("ad_code"));
        assertEquals("ad/splash_baidu.jpg", splash.src);
    }

    /**
     * Catches a session kept under another value than the back end issued: no screen test reads the session
     * the splash keeps (with a wrong one, StartTest, LoginTest and UserCenterTest still pass).
     */
    @Test
    public void sessionCookieIsTheOneTheBackEndIssued() throws Exception {
        // Clearing the store first ensures any ECS_ID found below was set by this request.
        PersistentCookieStoreForOkhttp3.getInstance().clearAll();
        ResponseBean[] answer = new ResponseBean[1];
        new CityCookieManager().ensureRegionCookie(context, "getCookie", into(answer));
        assertEquals(1, await(answer).code);
        assertEquals(".homestore.example", Backend.last("/ecsid_maker").query.get("domain"));
        String ecsId = null;
        // Keeps the value of the last cookie named ECS_ID, or null when there is none.
        for (Cookie cookie : PersistentCookieStoreForOkhttp3.getInstance().getAllCookies()) {
            if ("ECS_ID".equals(cookie.name())) ecsId = cookie.value();
        }
        // The value must be one of the sessions the back end issued; it doubles as the failure
        // message.
        assertTrue(ecsId, Backend.data().hasSession(ecsId));
    }
}
