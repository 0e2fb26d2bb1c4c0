package com.solnerio.ui.mllcollect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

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

    @Test
    public void listsTheUsersCollectsAndDeletesOneFromTheLongPressPopup() throws Exception {
        Backend.start();
        Backend.reset();
        String session = Backend.data().newSession();
        Backend.data().login(session, "1001");
        CookieHttpUtils.setSessionCookie(RuntimeEnvironment.getApplication(), "ECS_ID", session);
        Map<String, Object> collects = new LinkedHashMap<>();
        collects.put("60001", "7001");
        collects.put("60002", "7002");
        Backend.data().table("collects").put("user:1001", collects);

        MyCollectActivity activity = Robolectric.buildActivity(MyCollectActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.gooods_list);
        await(() -> list.getAdapter().getItemCount() == 2);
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
}
