package com.solnerio.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Logs each activity's passage through its lifecycle.
 */
public class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static final String TAG = "ActivityLifecycle";

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Logger2.logVerbose(TAG, activity.getClass().getName() + " created");
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Logger2.logVerbose(TAG, activity.getClass().getName() + " resumed");
    }

    @Override
    public void onActivityPaused(Activity activity) {
        Logger2.logVerbose(TAG, activity.getClass().getName() + " paused");
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Logger2.logVerbose(TAG, activity.getClass().getName() + " destroyed");
    }
}
