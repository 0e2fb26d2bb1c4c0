package com.solnerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import backend.Backend;

import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mllhome.HomeApi;
import com.solnerio.apis.mllhome.bean.CityBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.apis.mlllogin.LoginApi2;
import com.solnerio.apis.mlllogin.LoginManager;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.contentprovider.floor.FloorService;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.DateUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rx.Subscriber;

/** The start path's requests, made by the app's own client classes, reach the stand-in back end and parse. */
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
        for (int i = 0; i < 400 && answer[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertNotNull("no answer", answer[0]);
        return answer[0];
    }

    private static HttpCallBack into(final ResponseBean[] answer) {
        return new HttpCallBack() {
            @Override
            public void onSuccess(ResponseBean bean) {
                answer[0] = bean;
            }

            @Override
            public void onError(ResponseBean bean) {
                answer[0] = bean;
                bean.code = -1;
            }
        };
    }

    @Test
    public void splashAdIsTheStandardChannelsEntry() throws Exception {
        ResponseBean[] answer = new ResponseBean[1];
        new FloorService(context).loadFloor(5, "splash", into(answer));
        FloorBean.FloorEntity splash = (FloorBean.FloorEntity) await(answer).data;
        assertEquals("appqidongtu", Backend.last("/ad_common_api").query.get("ad_code"));
        assertEquals("ad/splash_baidu.jpg", splash.src);
    }

    @Test
    public void sessionCookieIsTheOneTheBackEndIssued() throws Exception {
        PersistentCookieStoreForOkhttp3.getInstance().clearAll();
        ResponseBean[] answer = new ResponseBean[1];
        new CityCookieManager().ensureRegionCookie(context, "getCookie", into(answer));
        assertEquals(1, await(answer).code);
        assertEquals(".homestore.example", Backend.last("/ecsid_maker").query.get("domain"));
        String ecsId = null;
        for (Cookie cookie : PersistentCookieStoreForOkhttp3.getInstance().getAllCookies()) {
            if ("ECS_ID".equals(cookie.name())) ecsId = cookie.value();
        }
        assertTrue(ecsId, Backend.data().hasSession(ecsId));
    }

    @Test
    public void tokenLoginAnswersTheStoredUser() throws Exception {
        ResponseBean[] answer = new ResponseBean[1];
        new LoginApi2(context).login("", "", "", "", true, "tok-1002", "login", into(answer));
        SecurityCodeBean user = (SecurityCodeBean) await(answer).data;
        assertEquals("tok-1002", Backend.last("/login_ajax").form.get("token"));
        assertEquals("1002", user.user_id);
        assertEquals("zhouqing", user.userName);
    }

    @Test
    public void cityListParsesByLetterAndHotCities() throws Exception {
        ResponseBean[] answer = new ResponseBean[1];
        new HomeApi(context).getCityList("cities", into(answer));
        CityBean cities = (CityBean) await(answer).data;
        assertEquals("上海", cities.city_list.S.get(0).n);
        assertEquals(4, cities.host_city_list.size());
    }

    @Test
    public void guestCustomerIsCreatedAtTheChatBackEnd() throws Exception {
        SecurityCodeBean guest = new SecurityCodeBean();
        guest.user_id = "device-1";
        guest.userName = "device-1";
        guest.sex = "0";
        LoginManager.getInstance().createCustomer(guest).toBlocking().first();
        JSONObject customer = (JSONObject) Backend.data().table("customers").get("device-1");
        assertEquals("app", customer.getString("sourcePlatformType"));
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
