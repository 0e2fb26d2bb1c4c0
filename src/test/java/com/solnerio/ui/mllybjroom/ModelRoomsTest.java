/*
 * Drives MainActivity's model-room tab and ModelDetailActivity under Robolectric, checking both
 * what the screens show and which requests reach Backend, whose Backend.last(path) gives the
 * latest recorded request for a path and its parameters. Each test starts from a reset Backend,
 * and closeMain tears down the MainActivity controller of any test that opened one. The helpers
 * build on each other: openTab waits until the suit list holds an exact count, openFirstSuit taps
 * the first row and builds the detail from the intent that tap started, and openPanel then raises
 * that detail's panel. openEffectPicture instead builds the detail straight from a home-page
 * intent. Background loads are waited out with await, and animations and delays by idling the main
 * looper.
 */
package com.solnerio.ui.mllybjroom;

import static com.solnerio.Wait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.maps.MapView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.XGTBean;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The model-room tab of MainActivity, a suit's detail and its map, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelRoomsTest {
    /**
     * Set by openTab and by the failed-load test. JUnit makes a new instance for each test, so
     * this is null in tests that never open MainActivity, and closeMain skips them.
     */
    private ActivityController<MainActivity> screen;

    /**
     * Builds one MotionEvent whose down time and event time are both now, with no meta state, and
     * hands it straight to the view, so x and y are in the view's own coordinates. Callers send
     * the DOWN, MOVE and UP steps of a gesture themselves.
     */
    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Before
    public void startBackEnd() {
        // This runs before every test. Several tests change Backend.data() in place (they append
        // rooms), so each test expects to begin from the state that reset leaves.
        Backend.start();
        Backend.reset();
    }

    @After
    public void closeMain() {
        // Walks the lifecycle in order. Detail and map activities that tests build directly are
        // not torn down here.
        if (screen != null) screen.pause().stop().destroy();
    }

    /** MainActivity on the model-room tab, its suit list loaded (the given number of suits). */
    private MainActivity openTab(int suits) throws Exception {
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        // setup() takes the activity through create, start and resume, and makes it visible.
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.type_model_layout).performClick();
        // Runs the work the tab click posted, so the tab's views are in place before the list is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.model_list);
        // This compares for equality, so it only holds when the caller passes the number of suits
        // the data set gives: 2 for the default data, 49 after the pagination test adds rooms.
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == suits);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600)); // the refresh ends
        return main;
    }

    /** The detail of the first suit of the tab's list, its pictures loaded. */
    private ModelDetailActivity openFirstSuit() throws Exception {
        MainActivity main = openTab(2);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.model_list);
        // The tab's first load must ask for page 1.
        assertEquals("1", Backend.last("/mll_api/api/app_ybj2_list").param("page"));
        // The measure spec 0 is UNSPECIFIED for both width and height. The layout to 1000 x 4000
        // then makes the RecyclerView bind rows as child views; without it, getChildAt(0) would be
        // null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).performClick();
        // Robolectric records the intent instead of launching the activity, so the detail is built
        // from it by hand just below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("501", intent.getStringExtra("suit_id"));
        assertEquals("ybj", intent.getStringExtra("from"));
        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, intent).setup().get();
        // The suit before it (502, one picture) and the chosen one (501, two) share the pager.
        await(() -> detail.images.size() == 3 && detail.viewPager.getAdapter().getCount() == 3);
        return detail;
    }

    /** Opens the detail panel (a tap on the pictures) and waits for the suit's detail. */
    private static void openPanel(ModelDetailActivity detail) throws Exception {
        // A lone ACTION_UP with no DOWN before it is what counts as a tap on the pictures here.
        touch(detail.frameLayout, MotionEvent.ACTION_UP, 10, 10);
        // The location text only appears once the answer to the suit's detail request has been
        // shown.
        await(() -> ((TextView) detail.findViewById(R.id.tv_location_value)).getText().toString().contains("静安区"));
        assertEquals("501", Backend.last("/mll_api/api/app_ybj2_detail").param("suit_id"));
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500)); // the slide up
        // getLocationOnScreen fills the array with x, then y.
        int[] at = new int[2];
        detail.findViewById(R.id.ll_group).getLocationOnScreen(at);
        assertEquals(0, at[1]); // over the pictures, a screen up from below them
    }

    /** The detail of suit 501 opened from the home page's effect picture: the suit's second one. */
    private static ModelDetailActivity openEffectPicture() throws Exception {
        // SortNum "2" picks the suit's second picture: the await below expects current item 1 of a
        // pager of 2, so the number is one-based.
        XGTBean bean = new XGTBean();
        bean.ybj_suit_id = "501";
        bean.SortNum = "2";
        // With from "xgt", the pager holds only this suit's own two pictures. With from "ybj"
        // (openFirstSuit), it also holds the previous suit's picture, three in all.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModelDetailActivity.class)
                .putExtra("from", "xgt").putExtra("suit_id", "501").putExtra("bean", bean);
        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, intent).setup().get();
        await(() -> detail.viewPager.getAdapter().getCount() == 2 && detail.viewPager.getCurrentItem() == 1);
        return detail;
    }

    @Test
    public void dragPastTheLastEffectPictureOffersTheShowroom() throws Exception {
        ModelDetailActivity detail = openEffectPicture();
        // ViewPager needs beginFakeDrag before fakeDragBy and endFakeDrag after it. The -100 px
        // drag moves the content left, toward a page past the last one, which does not exist.
        detail.viewPager.beginFakeDrag();
        detail.viewPager.fakeDragBy(-100);
        detail.viewPager.endFakeDrag();
        assertTrue(detail.findViewById(R.id.click_to_ybj_relativelayout).isShown());
        detail.findViewById(R.id.click_to_ybj_image).performClick();
        // Tapping the offer image must finish the detail.
        assertTrue(detail.isFinishing());
    }

    @Test
    public void suitPicturesSetToNoneAreShownAsNone() throws Exception {
        ModelDetailActivity detail = openEffectPicture();
        ((com.solnerio.adapter.mllybjroom.ModelImagePagerAdapter2) detail.viewPager.getAdapter()).setImages(null);
        detail.viewPager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        detail.viewPager.layout(0, 0, 480, 800); // the pager was told of the change, so it lays out again
        // The pager must treat null pictures as an empty list, with zero pages and no exception
        // during layout.
        assertEquals(0, detail.viewPager.getAdapter().getCount());
    }

    @Test
    public void modelRoomTabOpensASuitsDetailWhoseLikeCountsAndItsMap() throws Exception {
        ModelDetailActivity detail = openFirstSuit();
        detail.findViewById(R.id.rl_title_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The idle on the line above lets the popup show; its content view holds the menu entries.
        View menu = shadowOf(detail.getApplication()).getLatestPopupWindow().getContentView();
        // The first entry reads as "like", not "unlike", because suit 501 starts out not liked.
        assertEquals("喜欢", ((TextView) menu.findViewById(R.id.ll_pop_like)).getText().toString());
        menu.findViewById(R.id.ll_pop_like).performClick();
        await(() -> "添加喜欢成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like request carries the suit id as expr_id.
        assertEquals("501", Backend.last("/core_api/PushMem/apiSetYbjLikeAdd").param("expr_id"));
        openPanel(detail);

        detail.findViewById(R.id.ll_see_map).performClick();
        Intent mapIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowModelDetailMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        // The position travels to the map inside the serialized ModelDetailBean under the extra
        // "expriInfo".
        assertEquals("121.4540,31.2350", ((ModelDetailBean) mapIntent.getSerializableExtra("expriInfo")).position);
        ShowModelDetailMapActivity map = Robolectric.buildActivity(ShowModelDetailMapActivity.class, mapIntent).setup().get();
        assertEquals("37", ((TextView) map.findViewById(R.id.tv_count)).getText().toString()); // 36 and this like
        map.findViewById(R.id.ll_bottom).performClick();
        // Tapping the map's bottom bar must set result code 291.
        assertEquals(291, shadowOf(map).getResultCode());
    }

    @Test
    public void messageButtonSharesTheShownPictureToTheChat() throws Exception {
        com.solnerio.apis.mlllogin.bean.SecurityCodeBean user = new com.solnerio.apis.mlllogin.bean.SecurityCodeBean();
        user.user_id = "1001";
        user.userName = "lintong";
        user.token = "tok-1001";
        // A logged-in user is needed for the chat client to connect. It stays saved after this
        // test, and openTab clears users for the tests that follow.
        LocalDataStore.getInstance().saveUser(user);
        chatserver.ChatServer.start();
        host.Start.launch(null);
        try {
            // await takes the method reference as its condition and polls it until the client
            // reports it is connected.
            await(com.evtevia.MChatClient.getInstance()::isConnected);
            ModelDetailActivity detail = openEffectPicture();
            detail.findViewById(R.id.ll_msg).performClick();
            Intent chat = shadowOf(detail).getNextStartedActivity();
            assertEquals("YBJ_info_share", chat.getStringExtra("type"));
            // The shared image is the picture currently shown, which is the suit's second one,
            // opened through openEffectPicture.
            assertEquals("http://image.shop.example/ybj/501/bedroom.jpg", chat.getStringExtra("YBJ_Image"));
        } finally {
            host.Start.close();
            com.evtevia.MChatClient.getInstance().logout();
        }
    }

    @Test
    public void hotlineIsDialledAndTheCallRecorded() throws Exception {
        ModelDetailActivity detail = openFirstSuit();
        // Call records outlive a single test in LocalDataStore, so the count is taken first and
        // only an increase of one is checked.
        int calls = LocalDataStore.getInstance().getCallRecords("4000000000").size();
        detail.findViewById(R.id.ll_call).performClick();
        // The hotline goes through a confirmation dialog, and its positive button is the one that
        // dials.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // ACTION_CALL places the call directly, rather than opening the dialler as ACTION_DIAL
        // would.
        assertEquals(Intent.ACTION_CALL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
        assertEquals(calls + 1, LocalDataStore.getInstance().getCallRecords("4000000000").size());
    }

    @Test
    public void brandOpensItsPageAndGoodsShowingItsCategoryTheGoodsPage() throws Exception {
        ModelDetailActivity detail = openFirstSuit();
        openPanel(detail);
        View brands = detail.findViewById(R.id.model_detail_brand_listView);
        View goods = detail.findViewById(R.id.model_detail_product_listView);
        shadowOf(detail).clearNextStartedActivities(); // the home tab's city choice
        // The brands strip is tapped first and the goods strip second, so the goods intent is the
        // later one.
        for (View strip : new View[] {brands, goods}) {
            // Each strip is given a fixed 1000 x 300 size so that its first item exists and has a
            // place on screen.
            strip.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
            strip.layout(0, 0, 1000, 300);
            // A tap on its first item: the strip finds the item by the touch's place on the screen.
            int[] item = new int[2];
            int[] at = new int[2];
            ((ViewGroup) strip).getChildAt(0).getLocationOnScreen(item);
            strip.getLocationOnScreen(at);
            for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
                MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, item[0] + 5, item[1] + 5, 0);
                // For example, with the item at screen (40, 120) and the strip at (0, 100), the
                // event is built at (45, 125) and shifted to (45, 25), a point inside the item in
                // the strip's own coordinates.
                event.offsetLocation(-at[0], -at[1]);
                strip.dispatchTouchEvent(event);
            }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400)); // a single tap
        }
        assertEquals("[栖木]沙发", ((TextView) ((ViewGroup) goods).getChildAt(0).findViewById(R.id.tv_content)).getText().toString());
        assertEquals("60001", shadowOf(detail).getNextStartedActivity().getStringExtra("goodsId")); // the latest first
        // The brand tap's intent comes second, and it opens WebActivity on the brand's page, whose
        // address ends in the brand name.
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://www.shop.example/brand/栖木", web.getStringExtra("urlKey"));
    }

    @Test
    public void suitListLoadsTheNextPageWhenPulledUpAtItsEnd() throws Exception {
        JSONArray rooms = Backend.data().array("rooms");
        // Parsing toString() into a new JSONObject gives an independent copy, so setting its id,
        // "60" to "647", leaves room 0 unchanged. With these 48 copies, page 1 gives 49 suits and
        // page 2 the 50th, as awaited below.
        for (int i = 0; i < 48; i++) rooms.put(new JSONObject(rooms.getJSONObject(0).toString()).put("ybj_suit_id", "6" + i));
        MainActivity main = openTab(49);
        RecyclerView list = (RecyclerView) main.findViewById(R.id.model_list);
        View pullable = main.findViewById(R.id.model_list_pullable_layout);
        pullable.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        pullable.layout(0, 0, 1000, 2000);
        // The list clamps this 1 << 20 = 1048576 px scroll at its end, so it lands on the last row
        // whatever the row heights are.
        list.scrollBy(0, 1 << 20); // to its end
        // The finger moves from y 1500 up to 500, a pull-up of 1000 px, in two MOVE steps before
        // UP.
        touch(pullable, MotionEvent.ACTION_DOWN, 500, 1500);
        touch(pullable, MotionEvent.ACTION_MOVE, 500, 1000);
        touch(pullable, MotionEvent.ACTION_MOVE, 500, 500);
        touch(pullable, MotionEvent.ACTION_UP, 500, 500);
        await(() -> list.getAdapter().getItemCount() == 50);
        // The pull must ask for the next page.
        assertEquals("2", Backend.last("/mll_api/api/app_ybj2_list").param("page"));
    }

    @Test
    public void houseWithoutSuitsIsSelectedWithoutPageDots() throws Exception {
        MainActivity main = openTab(2);
        com.solnerio.sdk.bean.ResponseBean reply = new com.solnerio.sdk.bean.ResponseBean();
        reply.flagId = "1";
        // One house with a position but an empty suit array is parsed into the list bean. flagId
        // "1" is the value the fragment's onSuccess is given, with no request made.
        reply.data = new com.google.gson.Gson().fromJson("{\"ybjlist\": [{\"position\": \"121.4540,31.2350\", \"suit\": []}]}",
                com.solnerio.apis.mllybjroom.bean.ModelListsBean.class);
        ((com.solnerio.ui.mllybjroom.listeners.ModelFragment) com.solnerio.ui.mllybjroom.listeners.ModelFragment.getInstance()).onSuccess(reply);
        assertEquals(View.GONE, main.findViewById(R.id.page_number).getVisibility());
        // Intents from earlier in the test are cleared, so the null below means that neither click
        // started anything.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.ll_bottom_title).performClick();
        main.findViewById(R.id.tv_descript).performClick();
        assertEquals(null, shadowOf(main).getNextStartedActivity()); // no suit to open
    }

    @Test
    public void tabWhoseViewIsMadeAgainAfterAFailedLoadAsksPageOneAndMarksItsNewMap() throws Exception {
        JSONArray rooms = Backend.data().array("rooms");
        rooms.put("not a room"); // the first load fails on the server
        LocalDataStore.getInstance().clearUsers();
        screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.type_model_layout).performClick();
        // The request is recorded before the answer arrives, so the fixed wait that follows is
        // wall-clock time.
        await(() -> Backend.last("/mll_api/api/app_ybj2_list") != null);
        long answered = System.currentTimeMillis() + 1000;
        await(() -> System.currentTimeMillis() > answered); // the failure reaches the tab
        // This drops the appended string, so the reload that follows sees the two valid rooms.
        rooms.remove(rooms.length() - 1);
        android.support.v4.app.Fragment tab = com.solnerio.ui.mllybjroom.listeners.ModelFragment.getInstance();
        // commitNow runs detach and then attach at once, so the fragment's view is made again
        // before the list is looked up.
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        // The lookup has to happen after the attach, because the view was made again.
        RecyclerView list = (RecyclerView) main.findViewById(R.id.model_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("1", Backend.last("/mll_api/api/app_ybj2_list").param("page"));
        main.findViewById(R.id.rb_model_map).performClick();
        MapView map = (MapView) main.findViewById(R.id.map);
        // Two markers, one per suit, show that the map made with the new view was marked.
        await(() -> map.getMap().getMapScreenMarkers().size() == 2);
    }

    @Test
    public void firstDetailShowsItsGuideAndKeepsTheOtherSettings() throws Exception {
        // The city is stored before the detail opens, so the check below shows that the guide's
        // first showing leaves other preferences alone.
        com.solnerio.utils.PreferenceUtils2.putString("city_Name", "上海", RuntimeEnvironment.getApplication());
        ModelDetailActivity detail = openEffectPicture();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.guide_pic).getVisibility());
        assertEquals("上海", com.solnerio.utils.PreferenceUtils2.getString2(detail, "city_Name", ""));
    }

    @Test
    public void backClosesTheMarkersPanelThenTheMapAndShowsTheBottomBar() throws Exception {
        MainActivity main = openTab(2);
        main.findViewById(R.id.rb_model_map).performClick();
        MapView map = (MapView) main.findViewById(R.id.map);
        await(() -> map.getMap().getMapScreenMarkers().size() == 2);
        // The marker's map position is projected to screen pixels in the map view, where the DOWN
        // and UP below tap it.
        Point point = map.getMap().getProjection().toScreenLocation(map.getMap().getMapScreenMarkers().get(0).getPosition());
        touch(map, MotionEvent.ACTION_DOWN, point.x, point.y);
        touch(map, MotionEvent.ACTION_UP, point.x, point.y);
        View bottomBar = main.findViewById(R.id.layout_bottom);
        // The marker panel hides the bottom bar.
        assertEquals(View.GONE, bottomBar.getVisibility());

        // The first back press only closes the panel: the bar returns and the map stays shown.
        main.onBackPressed();
        assertEquals(View.VISIBLE, bottomBar.getVisibility());
        assertTrue(main.findViewById(R.id.map).isShown());
        // The second back press leaves the map for the list.
        main.onBackPressed();
        assertTrue(((RadioButton) main.findViewById(R.id.rb_model_list)).isChecked());
        assertEquals(View.GONE, main.findViewById(R.id.ll_map).getVisibility());
    }
}
