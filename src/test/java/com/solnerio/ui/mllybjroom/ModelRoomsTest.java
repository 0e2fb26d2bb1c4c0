package com.solnerio.ui.mllybjroom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.MainActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;

/** The model-room tab of MainActivity, a suit's detail and its map, against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ModelRoomsTest {

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out; the server got " + Backend.requests(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }

    @Test
    public void modelRoomTabOpensASuitsDetailAndItsMap() throws Exception {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers(); // a user saved by an earlier test in this sandbox
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        main.findViewById(R.id.type_model_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.model_list);
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("1", Backend.last("/mll_api/api/app_ybj2_list").param("page"));

        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals("501", intent.getStringExtra("suit_id"));
        assertEquals("ybj", intent.getStringExtra("from"));

        ModelDetailActivity detail = Robolectric.buildActivity(ModelDetailActivity.class, intent).setup().get();
        // The suit before it (502, one picture) and the chosen one (501, two) share the pager.
        await(() -> detail.images.size() == 3 && detail.viewPager.getAdapter().getCount() == 3);
        long now = SystemClock.uptimeMillis();
        detail.frameLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 10, 10, 0));
        await(() -> Backend.last("/mll_api/api/app_ybj2_detail") != null);
        assertEquals("501", Backend.last("/mll_api/api/app_ybj2_detail").param("suit_id"));
        await(() -> ((TextView) detail.findViewById(R.id.tv_location_value)).getText().toString().contains("静安区"));

        detail.findViewById(R.id.ll_see_map).performClick();
        Intent mapIntent = shadowOf(detail).getNextStartedActivity();
        assertEquals(ShowModelDetailMapActivity.class.getName(), mapIntent.getComponent().getClassName());
        assertEquals("121.4540,31.2350", ((ModelDetailBean) mapIntent.getSerializableExtra("expriInfo")).position);
        ShowModelDetailMapActivity map = Robolectric.buildActivity(ShowModelDetailMapActivity.class, mapIntent).setup().get();
        map.findViewById(R.id.ll_bottom).performClick();
        assertEquals(291, shadowOf(map).getResultCode());
        screen.pause().stop().destroy();
    }
}
