package com.solnerio.utils;

import android.content.Context;

/**
 * Counts the update checks of this installation: each getCount answers how many came before and
 * counts one more.
 */
public class SoftUpdateCounter {

    private static final String KEY = "soft_update_count";

    private final Context context;

    public SoftUpdateCounter(Context context) {
        this.context = context;
    }

    public int getCount() {
        int count = PreferenceUtils2.getInt2(context, KEY, 0);
        PreferenceUtils2.putInt(KEY, count + 1, context);
        return count;
    }
}
