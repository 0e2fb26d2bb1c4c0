/*
 * Ties the shared AMapNavi instance to this activity's lifecycle. onCreate picks the navigation
 * mode from a boolean intent extra and starts navigation, and onDestroy stops it, so navigation
 * runs only while the screen exists.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.os.Bundle;

import com.amap.api.navi.AMapNavi;
import com.solnerio.utils.NaviConstants;

/**
 * The turn-by-turn screen that the route planners open once AMap has calculated a drive route
 * (extras activityindex and isemulator): it starts the navigation of that route, real or emulated,
 * and stops it when the screen closes.
 */
public class SimpleNaviActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing extra defaults to false, which selects GPS navigation.
        boolean emulator = getIntent().getBooleanExtra(NaviConstants.KEY_IS_EMULATOR, false);
        AMapNavi.getInstance(this).startNavi(emulator ? AMapNavi.EmulatorNaviMode : AMapNavi.GPSNaviMode);
    }

    @Override
    protected void onDestroy() {
        // This is called before super.onDestroy and stops the same shared instance started in
        // onCreate.
        AMapNavi.getInstance(this).stopNavi();
        super.onDestroy();
    }
}
