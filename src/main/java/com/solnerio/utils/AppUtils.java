/*
 * Converts sp sizes to rounded pixels using the display's scaledDensity, and treats a user as
 * logged in when LocalDataStore holds a saved user.
 */
package com.solnerio.utils;

import android.content.Context;

import com.solnerio.cache.LocalDataStore;

public class AppUtils {

	public static int spToPx(float sp, Context context) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (sp * scale + 0.5f);
	}

	public static boolean isLoggedIn() {
		return LocalDataStore.getInstance().getSavedUser() != null;
	}
}
