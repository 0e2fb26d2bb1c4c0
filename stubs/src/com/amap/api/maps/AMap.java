// Stand-in for the AMap 3D map SDK's AMap: holds the markers added and the camera position. There are
// no tiles: every marker counts as on screen, and an info window is the view the InfoWindowAdapter gives
// (getInfoWindow, else getInfoContents), shown as a child of the MapView. A tap on the MapView within
// 20 dp of a marker's point is a marker click (when the listener does not consume it, that marker's info
// window opens), elsewhere a map click.
package com.amap.api.maps;

import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap implements Marker.Host {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<Marker>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10, 0, 0);
    private OnMapLoadedListener loadedListener;
    private OnMarkerClickListener markerClickListener;
    private OnMapClickListener mapClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private Marker infoWindowMarker;
    private View infoWindow;

    AMap(MapView view) {
        this.view = view;
    }

    void loaded() {
        if (loadedListener != null) loadedListener.onMapLoaded();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        loadedListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    void tap(int x, int y) {
        Projection projection = getProjection();
        float reach = 20 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            android.graphics.Point point = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(point.x - x) <= reach && Math.abs(point.y - y) <= reach) {
                if (markerClickListener == null || !markerClickListener.onMarkerClick(marker)) marker.showInfoWindow();
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new android.graphics.Point(x, y)));
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /**
     * Ignored in this stub; the SDK's map shows the device's location layer when this is enabled.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    /**
     * Ignored in this stub, which draws no tiles; the SDK switches the map between its normal and
     * satellite layers.
     */
    public void setMapType(int type) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<Marker>(markers);
    }

    public void clear() {
        hideInfoWindow(infoWindowMarker);
        markers.clear();
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.move.apply(camera, view.getWidth(), view.getHeight());
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    @Override
    public void showInfoWindow(Marker marker) {
        View window = infoWindowAdapter == null ? null : infoWindowAdapter.getInfoWindow(marker);
        if (window == null && infoWindowAdapter != null) window = infoWindowAdapter.getInfoContents(marker);
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindowMarker = marker;
        infoWindow = window;
        if (window == null) return;
        view.addView(window, window.getLayoutParams() == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT) : new FrameLayout.LayoutParams(window.getLayoutParams()));
    }

    @Override
    public void hideInfoWindow(Marker marker) {
        if (marker == null || marker != infoWindowMarker) return;
        if (infoWindow != null) view.removeView(infoWindow);
        infoWindowMarker = null;
        infoWindow = null;
    }

    @Override
    public boolean isInfoWindowShown(Marker marker) {
        return marker == infoWindowMarker;
    }

    @Override
    public void remove(Marker marker) {
        hideInfoWindow(marker);
        markers.remove(marker);
    }
}
