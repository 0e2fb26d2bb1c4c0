/*
 * Drives the app start through Start.launch, which returns the opened screens in order: the
 * splash, the main screen, then any screen opened on top of it. setUp starts and resets Backend
 * and clears the saved user and UILApplication.location, so every test in the sandbox sees a first
 * start. tearDown closes the screens and clears StandInFix. The permission test builds the splash
 * on its own so it can step through the request and a denial.
 */
package com.solnerio.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.StandInFix;
import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.PreferenceUtils;

import host.Start;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The app's start as the host runs it: splash, then the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        UILApplication.location = null; // and its location fix
    }

    @After
    public void tearDown() {
        Start.close();
        StandInFix.set(null);
    }

    @Test
    public void startReachesMainWithHomeTabAndAsksForTheCity() throws Exception {
        List<Activity> screens = Start.launch(null);
        // Three screens: the splash, the main screen and the city chooser, which is expected when
        // no city is known.
        assertEquals(3, screens.size());
        // The splash is expected to be finishing once the main screen is up.
        assertTrue(screens.get(0).isFinishing());
        // The home fragment is found in fl_main_group by id and must be the visible one.
        Fragment shown = ((FragmentActivity) screens.get(1)).getSupportFragmentManager().findFragmentById(R.id.fl_main_group);
        assertEquals("com.solnerio.ui.mllhome.clicks.FirstPageFragment", shown.getClass().getName());
        assertTrue(shown.isVisible());
        assertEquals("com.solnerio.ui.mllhome.ChooseCityActivity", screens.get(2).getClass().getName());
    }

    @Test
    public void startWithALocationFixShowsItsCity() throws Exception {
        AMapLocation fix = new AMapLocation("gps");
        fix.setCity("杭州");
        fix.setCityCode("0571");
        StandInFix.set(fix);
        List<Activity> screens = Start.launch(null); // the splash's location service reports the fix
        // With a location fix the city is known, so only the splash and the main screen are
        // expected.
        assertEquals(2, screens.size());
        // The fix's city must show in the main title bar.
        assertEquals("杭州", ((TextView) screens.get(1).findViewById(R.id.tv_title_main_title_location)).getText().toString());
    }

    @Test
    public void tabPressAndTabBroadcastSwitchFragments() throws Exception {
        FragmentActivity main = (FragmentActivity) Start.launch(null).get(1);
        main.findViewById(R.id.type_category_layout).performClick();
        // Tab clicks and the broadcast take effect through the main looper, so it is idled before
        // reading which fragment is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.solnerio.ui.mllcategory.fragment.CategoryFragment", shown(main));
        // The com.mllmy broadcast is expected to switch to the user center tab.
        main.sendBroadcast(new Intent("com.mllmy"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("com.solnerio.ui.mllusercenter.fragment.UserCenterFragment", shown(main));
    }

    /**
     * Returns the class name of the first visible fragment, or null; the asserts rely on only one
     * tab fragment being visible at a time.
     */
    private static String shown(FragmentActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                return fragment.getClass().getName();
            }
        }
        return null;
    }

    @Test
    public void startWithoutPermissionsAsksForThemAndADenialEndsInThePrompt() throws Exception {
        // setup takes the splash to resumed, and idling then brings up the permission explanation
        // dialog.
        ActivityController<WelcomeActivity> splash = Robolectric.buildActivity(WelcomeActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertEquals("权限声明", ((TextView) asked.findViewById(R.id.txt_title)).getText().toString());
        // Clicking btn_neg is what leads to the permission request read next.
        asked.findViewById(R.id.btn_neg).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(splash.get()).getLastRequestedPermission();
        // Four permissions are requested together; the result array below has the same length.
        assertEquals(4, request.requestedPermissions.length);
        // The system's permission screen covers the splash, which gets the answer before it resumes.
        splash.pause();
        splash.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[] {-1, -1, -1, -1}); // denied
        splash.resume();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // A new dialog, not the explanation, must be showing after the resume.
        assertTrue(prompt != asked && prompt.isShowing());
        assertEquals("提示", ((TextView) prompt.findViewById(R.id.txt_title)).getText().toString());
        // Takes the splash through the rest of its lifecycle before the test ends.
        splash.pause().stop().destroy();
    }

    @Test
    public void savedUserLogsInWithToken() throws Exception {
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.token = "tok-1001";
        LocalDataStore.getInstance().saveUser(user);
        Start.launch(null);
        // The token saved with the user must be sent as the token form field of the login request.
        assertEquals("tok-1001", Backend.last("/dubbo_api/user/login/login_ajax").form.get("token"));
    }

    @Test
    public void deepLinkOpensGoodsPage() throws Exception {
        // A returning user's city is saved; on a first start the home tab asks for the city first.
        PreferenceUtils.saveData(RuntimeEnvironment.getApplication(), "cityName", null, "上海");
        PreferenceUtils.saveData(RuntimeEnvironment.getApplication(), "cityId", null, "25");
        // The link's goodsid value must reach the third screen as its goodsId extra.
        List<Activity> screens = Start.launch("app://goods?goodsid=1001");
        assertEquals("com.solnerio.ui.mlldescription.GooddescriptionActivity", screens.get(2).getClass().getName());
        assertEquals("1001", screens.get(2).getIntent().getStringExtra("goodsId"));
    }
}
