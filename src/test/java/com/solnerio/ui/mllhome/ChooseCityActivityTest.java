/*
 * Opens the city chooser the way the home title does and waits until the city list response has
 * added the header that holds the hot-city grid. The tests then pick a city by tapping a hot city
 * or by searching a pinyin prefix. They check that the screen sets RESULT_OK with the chosen City
 * under "city". One test first trims the served city data and opens a second screen to show that
 * the list still loads.
 */
package com.solnerio.ui.mllhome;

import static com.solnerio.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import backend.Backend;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;

import org.json.JSONArray;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Choosing a city from the home title: the list comes from the server; hot cities and a pinyin search pick one. */
@RunWith(RobolectricTestRunner.class)
public class ChooseCityActivityTest {
    private ChooseCityActivity screen;

    @Before
    public void openFromHomeTitle() throws Exception {
        Backend.start();
        Backend.reset();
        Intent intent = new Intent().putExtra("fromActivity", "FirstFragment").putExtra("currentCity", "上海");
        ActivityController<ChooseCityActivity> controller = Robolectric.buildActivity(ChooseCityActivity.class, intent).setup();
        controller.windowFocusChanged(true);
        screen = controller.get();
        // The hot-city grid sits in the list's header, which the screen adds when the city list arrives.
        waitFor(() -> screen.findViewById(R.id.gv_head_hot_city) != null && ((GridView) screen.findViewById(R.id.gv_head_hot_city)).getAdapter() != null);
    }

    @Test
    public void hotCityIsReturnedToTheHomeTab() {
        assertNotNull(Backend.last("/exprListCity"));
        GridView hot = (GridView) screen.findViewById(R.id.gv_head_hot_city);
        // The seed has four hot cities. The first is 北京 with id "2", which the tap below must
        // return.
        assertEquals(4, hot.getAdapter().getCount());
        hot.performItemClick(hot, 0, 0);

        CityListBean.City city = (CityListBean.City) shadowOf(screen).getResultIntent().getSerializableExtra("city");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("北京", city.getN());
        assertEquals("2", city.getI());
    }

    @Test
    public void cityListWithoutZCitiesOpens() throws Exception {
        JSONArray cities = Backend.data().array("cities");
        // Walks backwards so that removing index i does not shift entries still to be visited.
        // Every city whose pinyin field "p" starts with "z" is dropped from the served data before
        // a new screen requests it.
        for (int i = cities.length() - 1; i >= 0; i--) if (cities.getJSONObject(i).getString("p").startsWith("z")) cities.remove(i);
        ChooseCityActivity again = Robolectric.buildActivity(ChooseCityActivity.class, new Intent().putExtra("currentCity", "上海")).setup().windowFocusChanged(true).get();
        waitFor(() -> again.findViewById(R.id.gv_head_hot_city) != null && ((GridView) again.findViewById(R.id.gv_head_hot_city)).getAdapter() != null);
        // The tap reveals the search editor. Setting its text filters at once, so the result count
        // is asserted without waiting.
        again.findViewById(R.id.ll_before_search).performClick();
        ((EditText) again.findViewById(R.id.search_editor_edit)).setText("ch");
        // Two cities still match "ch" after the trimming.
        assertEquals(2, ((ListView) again.findViewById(R.id.lv_search_city)).getAdapter().getCount());
    }

    @Test
    public void pinyinPrefixSearchFindsCities() {
        screen.findViewById(R.id.ll_before_search).performClick();
        ((EditText) screen.findViewById(R.id.search_editor_edit)).setText("sh");
        ListView results = (ListView) screen.findViewById(R.id.lv_search_city);
        // Two cities match "sh". Position 1 is 深圳, which becomes the result.
        assertEquals(2, results.getAdapter().getCount());
        results.performItemClick(results, 1, 1);
        assertEquals("深圳", ((CityListBean.City) shadowOf(screen).getResultIntent().getSerializableExtra("city")).getN());
    }}
