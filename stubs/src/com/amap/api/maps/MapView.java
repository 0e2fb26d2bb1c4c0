// Stand-in for the AMap 3D map SDK's MapView. It draws no tiles: it holds the AMap, reports the map
// loaded (OnMapLoadedListener) on the main looper once created and shown (a map renders only on
// screen), shows a marker's info window as its child view, and hands the point where a touch ends (a
// tap) to its AMap.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private AMap map;
    private boolean created;
    private boolean loaded;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) getMap().tap((int) event.getX(), (int) event.getY());
        return true;
    }

    public void onCreate(Bundle savedInstanceState) {
        created = true;
        post(this::loadIfShown);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) post(this::loadIfShown);
    }

    private void loadIfShown() {
        if (created && !loaded && isShown()) {
            loaded = true;
            getMap().loaded();
        }
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
        removeAllViews();
    }
}
