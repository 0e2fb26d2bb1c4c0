package com.solnerio.ui.mllcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.utils.CookieHttpUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** My collects as the Me tab opens it (no extras), against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectActivityTest {

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out; the server got " + Backend.requests(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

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
        assertEquals("collection_list", Backend.last("/user").param("act"));
        await(() -> Backend.last("/solr_api/rule/rule/query.do") != null);
        assertTrue(Backend.last("/solr_api/rule/rule/query.do").param("data").contains("60001,60002"));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        String recId = activity.currentCollect.rec_id;
        activity.actionPopup.getContentView().findViewById(R.id.del_collect).performClick();
        activity.actionPopup.dismiss();
        await(() -> !collects.containsValue(recId));
        assertEquals(recId, Backend.requests().stream().filter(r -> "delete_collection".equals(r.param("act")))
                .findFirst().get().param("collection_id"));
        await(() -> list.getAdapter().getItemCount() == 1);
    }

    @Test
    public void designerRecommendationShowsMatchingAndSimilarGoods() throws Exception {
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        MyCollectActivity activity = openCollectsOf(collects);
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.getChildAt(0).performLongClick();
        activity.actionPopup.getContentView().findViewById(R.id.designers_recommend).performClick();

        ActivityController<ArchitectRecommendActivity> controller = Robolectric.buildActivity(ArchitectRecommendActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        ArchitectRecommendActivity recommend = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("栖木 北欧 北欧布艺三人沙发", ((TextView) recommend.findViewById(R.id.name_id)).getText().toString());
        ViewPager pager = (ViewPager) recommend.findViewById(R.id.grid_list_view);
        ListView match = (ListView) pager.getChildAt(0).findViewById(R.id.gri_dmatch);
        ListView similar = (ListView) pager.getChildAt(1).findViewById(R.id.gri_dmatch);
        // The other goods of the collected goods' model room (60003, 60007); the goods like it (six: three rows, and the footer).
        await(() -> match.getAdapter().getCount() == 1 && similar.getAdapter().getCount() == 3 + 1);
        assertEquals("60001", Backend.last("/mll_api/api/new_goodsTuijian").param("goods_id"));
        assertEquals("60001", Backend.last("/app").param("goods_id"));

        recommend.findViewById(R.id.similarity_id).performClick();
        assertEquals(1, pager.getCurrentItem());
        similar.measure(0, 0);
        similar.layout(0, 0, 1000, 4000);
        similar.getChildAt(0).findViewById(R.id.linear_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60003", shadowOf(recommend).getNextStartedActivity().getStringExtra("goodsId"));
        controller.destroy();
    }
}
