package com.solnerio.ui.mllhome;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.ui.mllybjroom.MarkerActivity;

import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The experience stores of a city are listed (those with a position), and one opens on the map. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExpriActivityTest {

    @Test
    public void storesOfTheCityAreListedAndOpenOnTheMap() throws Exception {
        Backend.start();
        Backend.reset();
        ChooseExpriActivity screen = Robolectric.buildActivity(ChooseExpriActivity.class, new Intent().putExtra("cityId", "25")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_expr);
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals("25", Backend.last("/expr_location").param("cityId"));
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_head_count1)).getText().toString());

        shadowOf(list).performItemClick(0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarkerActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(2, ((List<ExprBean>) map.getSerializableExtra("lists")).size());
        assertEquals("上海真北路体验馆", map.getStringExtra("nearlyExpr"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
        }
    }
}
