package com.solnerio.ui.mllhome.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import backend.Request;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/** The home tab, the default tab of the main screen, as the app shows it at start. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMainScreen() throws Exception {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The home tab is one instance per process until its screen goes: end the screen as the app's exit does. */
    @After
    public void endMainScreen() {
        controller.pause().stop().destroy();
    }

    @Test
    public void firstStartAsksForTheCityAndShowsItsHomePage() throws Exception {
        waitFor(() -> startedFor(ChooseCityActivity.class) != null);
        ShadowActivity.IntentForResult chooser = startedFor(ChooseCityActivity.class);
        assertEquals(1, chooser.requestCode);
        CityListBean.City shanghai = new CityListBean.City();
        shanghai.setI("25");
        shanghai.setN("上海");
        shanghai.setP("shanghai");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("city", shanghai));
        waitFor(() -> banner("25") != null && youLike().getAdapter().getCount() > 0);

        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_title_main_title_location)).getText().toString());
        assertEquals("限时秒杀", ((TextView) main.findViewById(R.id.f_one_activity_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.f_first_layout).getVisibility());
        assertEquals("1", Backend.last("/app").param("startPage"));
        assertTrue(youLike().getAdapter().getCount() % 2 == 0);
    }

    @Test
    public void scanButtonOpensTheScanner() {
        main.findViewById(R.id.ll_erweima).performClick();
        ShadowActivity.IntentForResult scan = startedFor(CaptureActivity.class);
        assertEquals(3, scan.requestCode);
    }

    private Request banner(String cityId) {
        for (Request request : Backend.requests()) {
            if (request.path.endsWith("/ad_common_api") && "khapp_syjdt".equals(request.param("ad_code")) && cityId.equals(request.param("city_id"))) return request;
        }
        return null;
    }

    private GridView youLike() {
        return (GridView) main.findViewById(R.id.gv_guest_you_like);
    }

    private ShadowActivity.IntentForResult startedFor(Class<?> type) {
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).peekNextStartedActivityForResult()) != null; shadowOf(main).getNextStartedActivityForResult()) {
            if (started.intent.getComponent().getClassName().equals(type.getName())) return started;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
