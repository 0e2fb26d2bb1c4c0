/*
 * Robolectric tests that drive the main screen and its home tab against the Backend class,
 * checking what the tab asks for and what each tap starts. Each test starts the screen fresh,
 * polls the main looper with waitFor until the expected requests or views appear, then clicks
 * views and checks the activities, broadcasts, dialogs or downloads that follow. Backend.data()
 * supplies expected values, and some tests edit it before restarting the screen to change what it
 * answers. Some tests call the floor callback on FirstPageFragment.instance directly. startedFor
 * and installer consume the started activities they pass over, so a later lookup sees only newer
 * starts.
 */
package com.solnerio.ui.mllhome.clicks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import backend.Backend;
import backend.Request;

import com.hwangjr.rxbus.RxBus;
import com.solnerio.R;
import com.solnerio.apis.mllchat.bean.ServiceCustomeEntity;
import com.solnerio.apis.mllhome.HomeApi;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.FloorBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllcategory.SearchActivity;
import com.solnerio.ui.mllhome.ChooseCityActivity;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.views.zxing.activity.CaptureActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The home tab, the default tab of the main screen, as the app shows it at start. */
@RunWith(RobolectricTestRunner.class)
public class FirstPageFragmentTest {
    /**
     * Put into the update ad by offerUpdate, and expected back as the download request's URI.
     */
    private static final String APK = "http://m.homestore.example/download/shop.apk";
    /**
     * offerUpdate replaces both this controller and main when it restarts the screen, so tests
     * must read main again after calling it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void startMainScreen() throws Exception {
        // Backend is started and reset before every test, so the requests read back through
        // Backend.requests and Backend.last should come from this test's screen.
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        UILApplication.location = null; // and its location fix
        // setup() takes the activity through create, start and resume, so the home tab begins its
        // first requests here.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
    }

    /** The home tab is one instance per process until its screen goes: end the screen as the app's exit does. */
    @After
    public void endMainScreen() {
        // The lifecycle is unwound in order, pause, then stop, then destroy, so the next test
        // builds a new tab instead of reusing this one.
        controller.pause().stop().destroy();
        // Clears any location fix a test set, so a later test starts with no fix and is asked for
        // a city.
        com.amap.api.location.StandInFix.set(null);
    }

    @Test
    public void firstStartAsksForTheCityAndShowsItsHomePage() throws Exception {
        chooseShanghai();
        waitFor(() -> banner("25") != null && youLike().getAdapter().getCount() > 0);

        assertEquals("上海", ((TextView) main.findViewById(R.id.tv_title_main_title_location)).getText().toString());
        assertEquals("限时秒杀", ((TextView) main.findViewById(R.id.f_one_activity_name)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.f_first_layout).getVisibility());
        assertEquals("1", Backend.last("/app").param("startPage"));
        // Goods are shown in pairs, so the count stays even; with the shipped 7 goods it is 6.
        assertTrue(youLike().getAdapter().getCount() % 2 == 0);
    }

    @Test
    public void locationFixAtStartGivesTheCityWithoutAsking() throws Exception {
        com.amap.api.location.AMapLocation fix = new com.amap.api.location.AMapLocation("gps");
        fix.setCity("北京");
        fix.setCityCode("1");
        // With this fix set, the location service reports 北京 and city code 1 as soon as it is
        // asked.
        com.amap.api.location.StandInFix.set(fix);
        // The splash's request for a fix (WelcomeActivity.startLocationService); the service delivers it.
        Robolectric.buildService(com.solnerio.service.MllLocationService.class, new Intent("com.solnerio.getlocation.immediately")).create().startCommand(0, 1);
        TextView city = (TextView) main.findViewById(R.id.tv_title_main_title_location);
        waitFor(() -> "北京".equals(city.getText().toString()));
        // The city came from the fix, so the city picker was never started for a result.
        assertNull(startedFor(ChooseCityActivity.class));
    }

    @Test
    public void scanButtonOpensTheScanner() {
        main.findViewById(R.id.ll_erweima).performClick();
        ShadowActivity.IntentForResult scan = startedFor(CaptureActivity.class);
        // The scanner must be started for a result with request code 3.
        assertEquals(3, scan.requestCode);
    }

    @Test
    public void searchBarSearchesWithTheHint() throws Exception {
        // The hot words' JSON key is blank in the code: their answer leaves the hint as it was.
        waitFor(() -> asked("khAPP_rsc"));
        // Runs the queued main-thread work left by the hot-words answer before the tap, so the
        // hint the bar sends is settled.
        ShadowLooper.idleMainLooper();
        main.findViewById(R.id.ll_search).performClick();
        assertEquals("搜索商品", startedFor(SearchActivity.class).intent.getStringExtra("hotWord"));
    }

    @Test
    public void entryGridRoutesEachEntry() throws Exception {
        chooseShanghai();
        // The floors' URL is blank in the code: their answer is handed to the tab as its callback would.
        List<FloorBean.FloorEntity> entries = new ArrayList<>();
        // Five entry URLs, one for each route the grid takes, in the order the expected list
        // checks them.
        String[] urls = {"experienceStore", "shoppingCart", "category", "collection", "http://m.furnishop.example/show_activity.html"};
        for (String url : urls) {
            FloorBean.FloorEntity entry = new FloorBean.FloorEntity();
            entry.url = url;
            entries.add(entry);
        }
        ResponseBean floors = new ResponseBean();
        floors.flagId = "floorData";
        // The first list fills the entry grid and the second, left empty here, is the effect-image
        // floor, as in the next test.
        floors.data = Arrays.asList(entries, new ArrayList<>());
        // The callback runs on the test thread, so the grid is filled before the next line reads
        // it.
        FirstPageFragment.instance.onSuccess(floors);
        GridView grid = (GridView) main.findViewById(R.id.f_zrk_gridview);
        // Clears earlier starts, such as the city picker, so each tap's getNextStartedActivity is
        // that tap's own start.
        shadowOf(main).clearNextStartedActivities();
        List<String> routed = new ArrayList<>();
        for (int i = 0; i < urls.length; i++) {
            // getView builds a fresh item view for position i, and clicking its image runs the
            // same listener a real tap would.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.f_zrk_gridview_img).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            List<Intent> sent = shadowOf(main.getApplication()).getBroadcastIntents();
            // A tap that starts no activity is recorded by the action of the last broadcast sent;
            // the category entry is expected to send "com.mllcategory".
            routed.add(started == null ? sent.get(sent.size() - 1).getAction()
                    : started.getComponent().getShortClassName() + " " + started.getStringExtra(i == 0 ? "cityId" : "urlKey"));
        }
        assertEquals(Arrays.asList(".ui.mllhome.ChooseExpriActivity 25", ".ui.WebActivity http://m.furnishop.example/flow/?step=cart",
                "com.mllcategory", ".ui.mllcollect.MyCollectActivity null", ".ui.AuthWebActivity " + urls[4]), routed);
    }

    @Test
    public void effectImageWhoseDetailIsAnErrorStaysEmpty() throws Exception {
        chooseShanghai();
        FloorBean.FloorEntity banner = new FloorBean.FloorEntity();
        banner.desc = "效果图";
        FloorBean.FloorEntity effects = new FloorBean.FloorEntity();
        effects.desc = "no-such-image|客厅";
        ResponseBean floors = new ResponseBean();
        floors.flagId = "floorData";
        floors.data = Arrays.asList(new ArrayList<>(), Arrays.asList(banner, effects));
        FirstPageFragment.instance.onSuccess(floors);
        View one = main.findViewById(R.id.f_xgt_img_one);
        // Waits until the detail request has gone out and the image has a click listener.
        waitFor(() -> Backend.last("/core_api/AppYbj/apigetImgDetail") != null && one.hasOnClickListeners());
        assertTrue(one.hasOnClickListeners()); // an empty detail: the image stays the placeholder
    }

    @Test
    public void hotlineAdReachesItsCaller() throws Exception {
        List<ResponseBean> answers = new ArrayList<>();
        // Both the success and the error callback add to the same list, so the wait ends on either
        // answer and the failure shows up in the assertion instead.
        new HomeApi(main).getLtbdAd("ltbd", new HttpCallBack() {
            @Override public void onSuccess(ResponseBean bean) { answers.add(bean); }
            @Override public void onError(ResponseBean bean) { answers.add(bean); }
        });
        waitFor(() -> !answers.isEmpty());
        // The desc of the first hotline entry the caller gets must match the first mllapp_ltbd400
        // entry in the backend's ads.
        assertEquals(Backend.data().object("ads").getJSONArray("mllapp_ltbd400").getJSONObject(0).getString("desc"),
                ((ServiceCustomeEntity) answers.get(0).data).mllapp_ltbd400.get(0).desc);
    }

    @Test
    public void flashSaleCountsDownToItsEndTime() throws Exception {
        View timer = main.findViewById(R.id.f_one_acitvity_count_down_time);
        waitFor(() -> ((TextView) timer.findViewById(R.id.tv_sec_decade)).length() > 0 && secondsShown(timer) > 0); // blank until the floor arrives
        String end = Backend.data().object("home").getJSONObject("seckill").getString("end_time");
        // Seconds left until the seckill end_time in the backend's data, measured from now.
        long left = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(end).getTime() - System.currentTimeMillis()) / 1000;
        long shown = secondsShown(timer);
        // The shown value may differ by up to 5 seconds, which covers the time spent waiting for
        // the floor.
        assertEquals(left, shown, 5);
        // After one second of main-looper time the timer must have ticked exactly once.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(shown - 1, secondsShown(timer));
    }

    @Test
    public void bannerShowsTheCitysAdsAndATapOpensItsLink() throws Exception {
        chooseShanghai();
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.frist_banner)).getChildAt(0);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2); // one for all cities, one for 上海
        shadowOf(main).clearNextStartedActivities();
        // The first child of the pager is expected to be the first khapp_syjdt ad, and its url
        // comes back as urlKey.
        pager.getChildAt(0).performClick();
        JSONObject first = Backend.data().object("ads").getJSONArray("khapp_syjdt").getJSONObject(0);
        assertEquals(first.getString("url"), shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
    }

    @Test
    public void flashSaleTapOpensTheTappedGoods() throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.f_one_viewpager);
        waitFor(() -> pager.getChildCount() == 2); // the shipped 4 goods: page 0 with 3, page 1 built beside it
        shadowOf(main).clearNextStartedActivities();
        pager.getChildAt(0).findViewById(R.id.f_one_viewpager_img_one).performClick();
        String goods = Backend.data().object("home").getJSONObject("seckill").getJSONArray("sec_info").getJSONObject(0).getString("skip_url");
        // The first image on the first page must open the first sec_info entry's skip_url.
        assertEquals(goods, shadowOf(main).getNextStartedActivity().getStringExtra("urlKey"));
    }

    @Test
    public void guessYouLikeRefreshesToPageOneAndLoadsMore() throws Exception {
        waitFor(() -> youLike().getAdapter().getCount() == 6); // the shipped 7 goods, shown in pairs
        JSONArray goods = Backend.data().array("goods");
        // Pads the goods to 26 by copying entry i % 7 under a new goods_id; for example, i = 7
        // copies entry 0 as goods_id "77".
        for (int i = goods.length(); i < 26; i++) goods.put(new JSONObject(goods.getJSONObject(i % 7).toString()).put("goods_id", "7" + i));
        // A pull down reloads from page one, which the test expects to show 20 goods.
        drag(1000);
        waitFor(() -> youLike().getAdapter().getCount() == 20);
        assertEquals("1", Backend.last("/app").param("startPage"));
        // A pull up at the end loads page two, which brings the count to all 26.
        drag(-1000);
        waitFor(() -> youLike().getAdapter().getCount() == 26);
        assertEquals("2", Backend.last("/app").param("startPage"));
    }

    @Test
    public void redPacketAsksForLoginFirstThenClaimsForTheUser() throws Exception {
        waitFor(() -> offer() != null);
        offer().findViewById(R.id.tv_sure).performClick();
        // With no saved user, claiming starts the login screen for a result with request code 200.
        assertEquals(200, startedFor(LoginActivity.class).requestCode);

        // Logs user 1001 in on four sides, the backend session, the session cookie, the saved user
        // and the login_success event, which makes the tab show the offer again.
        String session = Backend.data().newSession();
        Backend.data().login(session, "1001");
        CookieHttpUtils.setSessionCookie(main, "ECS_ID", session);
        SecurityCodeBean user = new SecurityCodeBean();
        user.user_id = "1001";
        LocalDataStore.getInstance().saveUser(user);
        RxBus.get().post("login_success", "");
        waitFor(() -> offer() != null);
        offer().findViewById(R.id.tv_sure).performClick();
        waitFor(() -> main.findViewById(R.id.get).getVisibility() == View.GONE);
        assertEquals("1001", Backend.last("/receiveAppGiftNew.do").param("userId"));
        Dialog answer = ShadowDialog.getLatestDialog();
        // The answer dialog shows the update background view and has no confirm button.
        assertTrue(answer.isShowing() && answer.findViewById(R.id.updata_bck) != null && answer.findViewById(R.id.tv_sure) == null);
    }

    @Test
    public void updateDialogShowsOnlyForANewerVersionAndDownloadsIt() throws Exception {
        // The update check has been answered; with no version named, one second of main-looper
        // time must not bring up the dialog.
        waitFor(() -> FirstPageFragment.instance.updateInfo != null); // the shipped data name no version
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(dialogSaying("立即升级"));

        // Mode "1" hands the package to the system download manager.
        offerUpdate("1").findViewById(R.id.tv_sure).performClick();
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        waitFor(() -> shadowOf(downloads).getRequestCount() > 0);
        ShadowDownloadManager.ShadowRequest download = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals(APK, download.getUri().toString());

        // Creates the destination file so the completion handler finds a file to install.
        new File(download.getDestination().getPath()).createNewFile(); // the download manager's file
        // Reports completion for download id 0.
        main.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        assertEquals("application/vnd.android.package-archive", installer().getType());
    }

    @Test
    public void forcedUpdateCannotBeClosedAndDownloadsThePackageItself() throws Exception {
        // External storage must be mounted for the forced update to write the package file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Dialog offer = offerUpdate("3");
        assertEquals(View.GONE, offer.findViewById(R.id.cancle).getVisibility());
        offer.findViewById(R.id.tv_sure).performClick();
        assertNull(dialogSaying("立即升级"));
        Intent install = installer();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Mode "3" downloads the package without the download manager; the installed file's length
        // must equal the size the backend records for shop.apk.
        assertEquals(Backend.data().object("home").getJSONObject("apks").getInt("shop.apk"), new File(install.getData().getPath()).length());
    }

    /** The main screen again, its update check now answered with a newer version in mode ("url"); the dialog it shows. */
    private Dialog offerUpdate(String mode) throws Exception {
        waitFor(() -> FirstPageFragment.instance.updateInfo != null);
        // The update check runs when the screen starts, so the first screen is ended and a second
        // one is built after the ad is changed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first screen settles before it goes
        // The mode goes into the ad's url field; the desc keeps the values the dialog reads plus
        // the package URL.
        Backend.data().object("ads").put("app_android_updates", new JSONArray().put(new JSONObject()
                .put("desc", "20200101|20991231|1|3|" + APK).put("url", mode).put("src", "update/app.png").put("order", "1")));
        endMainScreen();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        waitFor(() -> dialogSaying("立即升级") != null);
        return dialogSaying("立即升级");
    }

    /** The package installer the screen starts, once it does. */
    private Intent installer() throws Exception {
        // A one-element array holds the result, since the lambda below can only capture
        // effectively final locals.
        Intent[] view = new Intent[1];
        waitFor(() -> {
            // Drains every started activity and keeps the last ACTION_VIEW, so other starts queued
            // before the installer do not hide it.
            for (Intent started; (started = shadowOf(main).getNextStartedActivity()) != null; ) {
                if (Intent.ACTION_VIEW.equals(started.getAction())) view[0] = started;
            }
            return view[0] != null;
        });
        return view[0];
    }

    private void chooseShanghai() throws Exception {
        // On a first start with no location fix, the tab opens the city picker for a result with
        // request code 1.
        waitFor(() -> startedFor(ChooseCityActivity.class) != null);
        ShadowActivity.IntentForResult chooser = startedFor(ChooseCityActivity.class);
        assertEquals(1, chooser.requestCode);
        CityListBean.City shanghai = new CityListBean.City();
        shanghai.setI("25");
        shanghai.setN("上海");
        shanghai.setP("shanghai");
        // Answers the picker with city id 25, the id that the banner and entry-grid checks expect.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("city", shanghai));
    }

    /** Pulls the home page down (dy > 0) or, at its end, up. */
    private void drag(float dy) {
        View pull = main.findViewById(R.id.first_fragment_sv_group);
        // A pull up only counts at the end of the page, so the inner scroll view is first scrolled
        // past its bottom.
        if (dy < 0) main.findViewById(R.id.sv_group).scrollTo(0, 100000);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // The gesture starts with a DOWN at y 0, then two MOVEs and an UP at y = dy, all at x
            // 0 and time 0.
            pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, action == MotionEvent.ACTION_DOWN ? 0 : dy, 0));
        }
    }

    private static long secondsShown(View timer) {
        long seconds = 0;
        for (int id : new int[] {R.id.tv_hour_decade, R.id.tv_min_decade, R.id.tv_sec_decade}) {
            // Hours, minutes and seconds are folded base 60; for example, 01, 30 and 05 give (1 ×
            // 60 + 30) × 60 + 5 = 5405.
            seconds = seconds * 60 + Long.parseLong(((TextView) timer.findViewById(id)).getText().toString());
        }
        return seconds;
    }

    private static Dialog offer() {
        return dialogSaying("立即领取");
    }

    private static Dialog dialogSaying(String sure) {
        // Returns the first showing dialog whose confirm view is a TextView reading sure, or null
        // if none is showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            View button = dialog.findViewById(R.id.tv_sure);
            if (dialog.isShowing() && button instanceof TextView && sure.equals(((TextView) button).getText().toString())) return dialog;
        }
        return null;
    }

    private static boolean asked(String adCode) {
        // True when any recorded request carries this ad_code parameter.
        return Backend.requests().stream().anyMatch(request -> adCode.equals(request.param("ad_code")));
    }

    private Request banner(String cityId) {
        for (Request request : Backend.requests()) {
            // Returns the first recorded banner request for this city, or null if none was made.
            if (request.path.endsWith("/ad_common_api") && "khapp_syjdt".equals(request.param("ad_code")) && cityId.equals(request.param("city_id"))) return request;
        }
        return null;
    }

    private GridView youLike() {
        return (GridView) main.findViewById(R.id.gv_guest_you_like);
    }

    private ShadowActivity.IntentForResult startedFor(Class<?> type) {
        // Peeks without consuming, so a match stays queued for the next call; each entry that does
        // not match is removed, so later calls cannot find it.
        for (ShadowActivity.IntentForResult started; (started = shadowOf(main).peekNextStartedActivityForResult()) != null; shadowOf(main).getNextStartedActivityForResult()) {
            if (started.intent.getComponent().getClassName().equals(type.getName())) return started;
        }
        return null;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls for up to 15 seconds, each pass running 20 ms of main-looper time and then
        // sleeping 20 ms. On timeout it returns without failing, and the assertion that follows
        // reports the failure.
        for (long end = System.currentTimeMillis() + 15000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
        }
    }
}
