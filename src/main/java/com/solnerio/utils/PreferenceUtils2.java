/*
 * Wraps two private SharedPreferences files with static getters and setters that swallow every
 * exception: writes then do nothing and reads return the caller's default. Goods values live in
 * their own file under prefixed keys. All other methods share the main file. resetPreferences
 * clears that file while carrying over two entries.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class PreferenceUtils2 {
	private static final String PREF_NAME = "rallelin";
	private static final String GOODS_PREF_NAME = "rallelin_goods";

    public static void putGoodsString(String key, String value, Context context) {
        try {
            // Goods entries go to a separate file, so resetPreferences does not clear them.
            SharedPreferences.Editor editor = context.getSharedPreferences(GOODS_PREF_NAME, Context.MODE_PRIVATE).edit();
            // A fixed prefix is prepended to the key, so getGoodsString must be given the same
            // unprefixed key to read the value back.
            editor.putString("http://m.shop.example/" + key, value);
            editor.apply();
        } catch (Exception ex) {
        }
    }

    public static String getGoodsString(Context context, String key, String defaultValue) {
        try {
            return context.getSharedPreferences(GOODS_PREF_NAME, Context.MODE_PRIVATE)
                    .getString("http://m.shop.example/" + key, defaultValue);
        } catch (Exception ex) {
            return defaultValue;
        }
    }

    public static void putString(String key, String value, Context context) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putString(key, value);
            editor.apply();
        } catch (Exception ex) {
        }
    }

    public static String getString2(Context context, String key, String defaultValue)
	{
		try
		{
			String stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
			// An empty stored string also falls back to the default, e.g. a stored "" with default
			// "x" returns "x".
			if (!TextUtils.isEmpty(stored))
				defaultValue = stored;
		}
		catch (Exception ex)
		{
		}
		return defaultValue;
	}

	public static int getInt2(Context context, String key, int defaultValue)
	{
		try
		{
			int stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(key, defaultValue);
			// Because getInt is already given the default, this is only reached on success; a
			// failure leaves the default in place.
			defaultValue = stored;
		}
		catch (Exception ex)
		{
		}
		return defaultValue;
	}

	public static void putInt(String key, int value, Context context) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putInt(key, value);
            editor.apply();
		} catch (Exception ex) {
		}
	}

	public static boolean getBoolean2(Context context, String key, boolean defaultValue) {
		try {
			boolean stored = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
			defaultValue = stored;
		} catch (Exception ex) {
		}
		return defaultValue;
	}

	public static void putBoolean(String key, boolean value, Context context) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.putBoolean(key, value);
            editor.apply();
		} catch (Exception ex) {
		}
	}

	// Clears all preferences but keeps the first-entry flag and the phone number
	public static void resetPreferences(Context context) {
		try {
			// When the stored value is missing or empty, getString2 yields "yes", so a fresh
			// install still restores the flag.
			String firstEntry = String.valueOf(getString2(context, "isFirstEntryModel", "yes"));
			String mobilePhone = getString2(context, "mobilePhone", "");
			SharedPreferences.Editor editor = context.getSharedPreferences(
					PREF_NAME, Context.MODE_PRIVATE).edit();
			// clear runs before the puts below; apply updates the in-memory values at once, so the
			// later puts act on the cleared state and are kept.
			editor.clear();
            editor.apply();
			// Only "no" or "yes" is written back; any other stored value is dropped with the rest.
			if ("no".equals(firstEntry) || "yes".equals(firstEntry))
				putString("isFirstEntryModel", firstEntry, context);
			// The phone number is always rewritten, as an empty string if none was stored.
			putString("mobilePhone", mobilePhone, context);
		} catch (Exception ex) {
		}
	}

	public static void remove(Context context, String key) {
		try {
			SharedPreferences.Editor editor = context.getSharedPreferences(
					PREF_NAME, Context.MODE_PRIVATE).edit();
            editor.remove(key);
            editor.apply();
		} catch (Exception ex) {
		}
	}
}
