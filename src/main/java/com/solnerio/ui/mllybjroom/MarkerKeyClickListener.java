/*
 * Stores a MarkerActivity and a string key when built, then reports each click to that activity as
 * recordClick(key, view), so many views can share this class and be told apart by key.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class MarkerKeyClickListener implements OnClickListener {
    private final MarkerActivity activity;
    private final String key;

    private MarkerKeyClickListener(MarkerActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    /**
     * Each call returns a new listener bound to the given activity and key.
     */
    public static OnClickListener of(MarkerActivity activity, String key) {
        return new MarkerKeyClickListener(activity, key);
    }

    private static OnClickListener create(MarkerActivity activity, String key) {
        return new MarkerKeyClickListener(activity, key);
    }

    @Override
    public void onClick(View view) {
        this.activity.recordClick(this.key, view);
    }
}
