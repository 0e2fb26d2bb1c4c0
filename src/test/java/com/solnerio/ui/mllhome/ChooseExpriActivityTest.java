/*
 * Checks the experience-store list for a city id, then the map screen it opens. On the map, the
 * info window's call and navigate actions and marker taps are exercised. A second test changes
 * city through the chooser's result. A third sets a fixed current location and a comma-decimal
 * locale to check the sort order and distance text. There is no @Before method, so each test
 * starts and resets Backend itself and sets any saved user, city name or location it needs.
 */
package com.solnerio.ui.mllhome;

import static com.solnerio.Wait.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import backend.Backend;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.CityListBean;
import com.solnerio.apis.mllhome.bean.ExprBean;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.utils.PreferenceUtils;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllybjroom.MarkerActivity;

import java.time.Duration;
import java.util.List;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The experience stores of a city are listed (those with a position), and one opens on the map, where it is called and navigated to. */
@RunWith(RobolectricTestRunner.class)
public class ChooseExpriActivityTest {

    @Test
    public void storesOfTheCityAreListedAndOpenOnTheMap() throws Exception {
        Backend.start();
        Backend.reset();
        LocalDataStore.getInstance().clearUsers();
        SecurityCodeBean user = new SecurityCodeBean();
        user.userName = "chenjing";
        // The saved userName is the key under which the call record is later read back.
        LocalDataStore.getInstance().saveUser(user);
        PreferenceUtils.saveData(RuntimeEnvironment.getApplication(), "cityName", null, "上海");
        ChooseExpriActivity screen = Robolectric.buildActivity(ChooseExpriActivity.class, new Intent().putExtra("cityId", "25")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_expr);
        // The adapter fills asynchronously, so counts are read only after it has rows.
        waitFor(() -> list.getAdapter().getCount() > 0);

        assertEquals("25", Backend.last("/expr_location").param("cityId"));
        assertEquals(3, list.getAdapter().getCount());
        // Three stores come back for city 25, and the header count shows the same number.
        assertEquals("3", ((TextView) screen.findViewById(R.id.tv_head_count1)).getText().toString());

        // Tapping row 0 starts MarkerActivity with the whole list and that row's store name as
        // "nearlyExpr".
        shadowOf(list).performItemClick(0);
        Intent map = shadowOf(screen).getNextStartedActivity();
        assertEquals(MarkerActivity.class.getName(), map.getComponent().getClassName());
        assertEquals(3, ((List<ExprBean>) map.getSerializableExtra("lists")).size());
        assertEquals("上海真北路体验馆", map.getStringExtra("nearlyExpr"));

        // The map opens the chosen store's info window: call it (the call is recorded), then navigate there.
        MarkerActivity marker = Robolectric.buildActivity(MarkerActivity.class, map).setup().get();
        // Moves the main looper's clock ahead 600 ms so delayed work from the map screen, which
        // shows the chosen store's window, runs before the window is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        View window = marker.findViewById(R.id.map);
        assertEquals("上海真北路体验馆", ((TextView) window.findViewById(R.id.title)).getText().toString());
        assertEquals("地址:上海市普陀区真北路1108号", ((TextView) window.findViewById(R.id.snippet)).getText().toString());
        window.findViewById(R.id.ll_right).performClick();
        // Confirming the call dialog dials with a tel: URI and stores one call record, holding the
        // store name and phone, under the saved user name.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos).performClick();
        assertEquals("tel:021-60000001", shadowOf(marker).getNextStartedActivity().getDataString());
        CallRecord call = LocalDataStore.getInstance().getCallRecords("chenjing").get(0);
        assertEquals("上海真北路体验馆", call.getNickName());
        assertEquals("021-60000001", call.getPhone());

        window.findViewById(R.id.ll_left).performClick();
        // The navigation dialog's view with id 101 starts SimpleNaviActivity once posted work has
        // run.
        ShadowDialog.getLatestDialog().findViewById(101).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(SimpleNaviActivity.class.getName(), shadowOf(marker).getNextStartedActivity().getComponent().getClassName());

        // Tapping the other store's marker opens its window; tapping the map elsewhere closes it.
        MapView mapView = (MapView) window;
        Marker other = mapView.getMap().getMapScreenMarkers().get(0);
        // Converts the marker's geographic position to screen pixels so the synthetic tap lands on
        // it; the title check shows this marker is the other store.
        Point at = mapView.getMap().getProjection().toScreenLocation(other.getPosition());
        tap(mapView, at.x, at.y);
        assertEquals("上海浦东体验馆", ((TextView) window.findViewById(R.id.title)).getText().toString());
        // A tap 200 px below the marker hits bare map, which closes the window, so title no longer
        // exists.
        tap(mapView, at.x, at.y + 200);
        assertEquals(null, window.findViewById(R.id.title));
        // Clears the saved user from the shared store before the test ends.
        LocalDataStore.getInstance().clearUsers();
    }

    @Test
    public void cityPickedWithNoSavedCityLoadsItsStores() throws Exception {
        Backend.start();
        Backend.reset();
        // Unlike the first test, no city name is saved here.
        ChooseExpriActivity screen = Robolectric.buildActivity(ChooseExpriActivity.class, new Intent().putExtra("cityId", "25")).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.lv_expr);
        waitFor(() -> list.getAdapter().getCount() > 0);
        // The location title opens the chooser for a result. Returning a City with id "2" makes
        // the screen ask for stores again with cityId 2, which yields one store, and city_text
        // shows the chosen name.
        screen.findViewById(R.id.rl_home_title_right_location).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        CityListBean.City beijing = new CityListBean.City();
        beijing.setN("北京");
        beijing.setI("2");
        shadowOf(screen).receiveResult(chooser.intent, android.app.Activity.RESULT_OK, new Intent().putExtra("city", beijing));
        // Waits on both the new request and the new size, because the list already holds rows from
        // the first load.
        waitFor(() -> "2".equals(Backend.last("/expr_location").param("cityId")) && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("北京", ((TextView) screen.findViewById(R.id.city_text)).getText().toString());
    }

    @Test
    public void storesAreSortedByDistanceUnderACommaDecimalLocale() throws Exception {
        Backend.start();
        Backend.reset();
        PreferenceUtils.saveData(RuntimeEnvironment.getApplication(), "cityName", null, "上海");
        AMapLocation here = new AMapLocation("gps");
        here.setLatitude(31.11);
        here.setLongitude(121.38);
        here.setCity("上海");
        Locale locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
        // A static current location that the screen reads. It is reset to null in finally together
        // with the locale.
        UILApplication.location = here;
        try {
            ChooseExpriActivity screen = Robolectric.buildActivity(ChooseExpriActivity.class, new Intent().putExtra("cityId", "25")).setup().get();
            ListView list = (ListView) screen.findViewById(R.id.lv_expr);
            waitFor(() -> list.getAdapter().getCount() > 0);
            assertEquals(3, list.getAdapter().getCount());
            // The nearest store comes first. Its coordinates are a longitude,latitude string
            // joined by a comma, which must still be read correctly under GERMANY.
            assertEquals("121.385,31.112", ((ExprBean) list.getAdapter().getItem(0)).getCoordinates());
            View row = list.getAdapter().getView(0, null, list);
            // Worked example: from 121.38,31.11 to 121.385,31.112 the latitude gap is 0.002° ≈ 222
            // m and the longitude gap is 0.005° × cos 31.1° ≈ 476 m. Together that is about 525 m,
            // shown as "0.5km" with a dot.
            assertEquals("0.5km", ((TextView) row.findViewById(R.id.tv_distance)).getText().toString());
        } finally {
            Locale.setDefault(locale);
            UILApplication.location = null;
        }
    }

    /**
     * A press and release at the same pixel with event time 0 and no meta state, so the map sees a
     * tap.
     */
    private static void tap(View view, int x, int y) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
    }}
