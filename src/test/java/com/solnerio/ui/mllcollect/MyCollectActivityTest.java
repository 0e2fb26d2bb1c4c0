/*
 * Runs MyCollectActivity against Backend. openCollectsOf restarts Backend and logs user 1001 into
 * a new session stored as the ECS_ID cookie. It puts the given map, goods id to rec_id, into the
 * collects table before building the activity, then waits until the list has one row per entry.
 * The table holds that map instance itself, so tests read it afterwards to see server-side
 * deletes, or change it to act as another device. Rows must be measured and laid out by hand
 * before getChildAt returns any row view.
 */
package com.solnerio.ui.mllcollect;

import static com.solnerio.Wait.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;
import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.utils.CookieHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** My collects as the Me tab opens it (no extras), against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    /** My collects of user 1001, logged in, holding the given goods ids and their rec_ids. */
    private static MyCollectActivity openCollectsOf(Map<String, Object> collects) throws Exception {
        Backend.start();
        Backend.reset();
        String session = Backend.data().newSession();
        Backend.data().login(session, "1001");
        CookieHttpUtils.setSessionCookie(RuntimeEnvironment.getApplication(), "ECS_ID", session);
        Backend.data().table("collects").put("user:1001", collects);
        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        // The wait checks only the row count, so it can return before later requests, such as the
        // goods detail query, have finished.
        await(() -> list.getAdapter().getItemCount() == collects.size());
        return activity;
    }

    @Test
    public void listsTheUsersCollectsAndDeletesOneFromTheLongPressPopup() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        collects.put("60002", "7002");
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        // The list comes from the user endpoint with act=collection_list. The goods details are
        // then asked of the rule query endpoint, with the ids joined by commas in the data
        // parameter.
        assertEquals("collection_list", Backend.last("/user").param("act"));
        await(() -> Backend.last("/solr_api/rule/rule/query.do") != null);
        assertTrue(Backend.last("/solr_api/rule/rule/query.do").param("data").contains("60001,60002"));

        // A RecyclerView has no child views until it is measured and laid out; a 1000 by 2000 box
        // holds both rows here.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        // The long press sets currentCollect, so the rec_id is read from it before the delete
        // click.
        String recId = activity.currentCollect.rec_id;
        activity.actionPopup.getContentView().findViewById(R.id.del_collect).performClick();
        activity.actionPopup.dismiss();
        // The entry leaving the backing map shows the server deleted it. The delete request's
        // collection_id must be that same rec_id, and the list then drops to one row.
        await(() -> !collects.containsValue(recId));
        assertEquals(recId, Backend.requests().stream().filter(r -> "delete_collection".equals(r.param("act")))
                .findFirst().get().param("collection_id"));
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void deleteThatTheServerRefusesIsNotReportedAsDone() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        collects.put("60002", "7002");
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        // With the entry gone from the backing map, the server cannot find the collect when the
        // delete request arrives.
        collects.remove(activity.currentCollect.goods_id); // removed meanwhile on another device
        activity.actionPopup.getContentView().findViewById(R.id.del_collect).performClick();
        activity.actionPopup.dismiss();
        // A second collection_list request shows that the activity reloaded after the refusal. The
        // success toast text must never have been shown.
        await(() -> Backend.requests().stream().filter(r -> "collection_list".equals(r.param("act"))).count() == 2);
        assertFalse(ShadowToast.showedToast("删除成功"));
    }

    /** My collects holding goods 60001, with its long-press popup's designer recommendation tapped. */
    private static MyCollectActivity recommendationAsked() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        // This click only records an ArchitectRecommendActivity intent. Callers take it with
        // getNextStartedActivity and build the screen themselves.
        activity.actionPopup.getContentView().findViewById(R.id.designers_recommend).performClick();
        return activity;
    }

    @Test
    public void designerRecommendationShowsMatchingAndSimilarGoods() throws Exception {
        MyCollectActivity activity = recommendationAsked();
        ActivityController<ArchitectRecommendActivity> controller = Robolectric.buildActivity(ArchitectRecommendActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ArchitectRecommendActivity recommend = controller.get();
        // Idling runs the posted work that fills the header with the collected goods' name.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("栖木 北欧 北欧布艺三人沙发", ((TextView) recommend.findViewById(R.id.name_id)).getText().toString());
        ViewPager pager = (ViewPager) recommend.findViewById(R.id.grid_list_view);
        ListView match = (ListView) pager.getChildAt(0).findViewById(R.id.gri_dmatch);
        ListView similar = (ListView) pager.getChildAt(1).findViewById(R.id.gri_dmatch);
        // The other goods of the collected goods' model room (60003, 60007); the goods like it (six: three rows, and the footer).
        await(() -> match.getAdapter().getCount() == 1 && similar.getAdapter().getCount() == 3 + 1);
        // The match list is asked of new_goodsTuijian and the similar list of the /app endpoint,
        // both with the collected goods' id.
        assertEquals("60001", Backend.last("/mll_api/api/new_goodsTuijian").param("goods_id"));
        assertEquals("60001", Backend.last("/app").param("goods_id"));

        // Tapping similarity_id switches the pager to page 1, which holds the similar list.
        recommend.findViewById(R.id.similarity_id).performClick();
        assertEquals(1, pager.getCurrentItem());
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        // Each similar row holds two goods. Clicking the right half of the first row starts a
        // goods page for 60003.
        similar.getChildAt(0).findViewById(R.id.linear_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60003", shadowOf(recommend).getNextStartedActivity().getStringExtra("goodsId"));
        controller.destroy();
    }

    @Test
    public void similarGoodsThatFailToLoadAreReported() throws Exception {
        MyCollectActivity activity = recommendationAsked();
        // The bad entry is added after recommendationAsked, so the collects list loaded normally
        // and only the recommendation screen's similar-goods request meets it.
        Backend.data().array("goods").put("not a goods"); // the goods like it fail on the server
        ActivityController<ArchitectRecommendActivity> controller = Robolectric.buildActivity(ArchitectRecommendActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        await(() -> org.robolectric.shadows.ShadowToast.showedToast("找相似获取失败"));
        assertTrue(org.robolectric.shadows.ShadowToast.showedToast("找相似获取失败"));
        controller.destroy();
    }

    @Test
    public void aSecondRecommendationForOtherGoodsShowsThoseGoods() throws Exception {
        MyCollectActivity activity = recommendationAsked();
        android.content.Intent first = shadowOf(activity).getNextStartedActivity();
        ActivityController<ArchitectRecommendActivity> one = Robolectric.buildActivity(ArchitectRecommendActivity.class, first).setup();
        await(() -> Backend.last("/app") != null);
        one.pause().stop(); // in the back stack, its views kept
        com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean goods =
                (com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean) first.getSerializableExtra("holdmyCollectListBean");
        goods.goods_id = "60003";
        // The second screen gets a copy of the first intent with only the bean's goods_id changed.
        // It must ask both endpoints for 60003 instead of reusing what the stopped first instance
        // loaded.
        ActivityController<ArchitectRecommendActivity> two = Robolectric.buildActivity(ArchitectRecommendActivity.class,
                new android.content.Intent(first).putExtra("holdmyCollectListBean", goods)).setup();
        await(() -> "60003".equals(Backend.last("/mll_api/api/new_goodsTuijian").param("goods_id"))
                && "60003".equals(Backend.last("/app").param("goods_id")));
        two.destroy();
        one.destroy();
    }

    /** Opens one of the list's filter popups and picks the row of that name. */
    private static void pick(MyCollectActivity activity, int tab, String name) {
        // Clicks the filter tab and takes the application's newest popup. It item-clicks every row
        // whose catName equals name, so equal names are all clicked. Then it runs 300 ms of
        // main-looper time so the popup's delayed work finishes.
        activity.findViewById(tab).performClick();
        ListView rows = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pop_listView);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (name.equals(((MyRowsBean) rows.getAdapter().getItem(i)).catName)) rows.performItemClick(null, i, i);
        }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
    }

    @Test
    public void categoryThenStyleFilterNarrowTheList() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001"); // a sofa, Nordic
        collects.put("60002", "7002"); // a sofa, modern
        collects.put("60003", "7003"); // a tea table, modern
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        // The tab text is the current category name with the matching item count in brackets.
        // Waiting for the all-categories label with 3 shows the category data has arrived.
        await(() -> "全部分类(3)".equals(activity.compositeText.getText().toString()));
        pick(activity, R.id.composite_table_id, "沙发");
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("沙发(2)", activity.compositeText.getText().toString());
        // The styles are asked again and narrowed to the sofas.
        await(() -> "全部风格(2)".equals(activity.filtrateText.getText().toString()));
        // Exactly two rule queries are expected: the first load, and the style list asked again
        // after the category pick.
        assertEquals(2, Backend.requests().stream().filter(r -> r.path.endsWith("query.do")).count());
        pick(activity, R.id.filtrate_table_id, "现代");
        assertEquals("现代(1)", activity.filtrateText.getText().toString());
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // After picking the modern style among the sofas, one row remains, so only one child view
        // is laid out.
        assertEquals(1, list.getChildCount());
        assertEquals("[栖木]现代 真皮功能沙发", ((TextView) list.getChildAt(0).findViewById(R.id.name_id)).getText().toString());
    }

    @Test
    public void tickedGoodsShowTheirCountAndTotalPrice() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        collects.put("60002", "7002");
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Each tick adds that goods' price to the bottom bar total. The sum is kept as a double,
        // which is why the total prints with a trailing .0.
        list.getChildAt(0).findViewById(R.id.check_box_id).performClick();
        list.getChildAt(1).findViewById(R.id.check_box_id).performClick();
        assertEquals(View.VISIBLE, activity.bottomBar.getVisibility());
        assertEquals("共2件,", activity.selectedNumberText.getText().toString());
        assertEquals("￥12298.0元", activity.totalPriceText.getText().toString()); // 3299 and 8999
        LocalDataStore.getInstance().clearCollection(activity.deviceKey); // the ticks are kept for the device
    }

    @Test
    public void loginButtonOfAGuestOpensLoginAndThenReloads() throws Exception {
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        MyCollectActivity activity = openCollectsOf(collects);
        // The session cookie set by openCollectsOf is still there, yet the guest layout shows,
        // because clearUsers left no saved user.
        await(() -> activity.unloginLayout.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.collect_login_button).performClick();
        ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // Returning RESULT_OK from login makes the activity ask for collection_list a second time.
        // It also sends the user-center refresh broadcast checked below.
        shadowOf(activity).receiveResult(login.intent, android.app.Activity.RESULT_OK, null);
        await(() -> Backend.requests().stream().filter(r -> "collection_list".equals(r.param("act"))).count() == 2);
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().stream()
                .anyMatch(i -> "com.mllcom.mll.ui.mllusercenter.fragment.refresh".equals(i.getAction())));
    }
}
