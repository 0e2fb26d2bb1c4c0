package com.solnerio.utils;

import android.content.Context;

/**
 * Region ids of the chosen delivery area, as the goods page stores them after the area chooser
 * answers; "0" where no area is chosen.
 */
public class IdPrefs {

    public static String getCid(Context context) {
        return PreferenceUtils2.getGoodsString(context, "goods_cid", "0");
    }

    public static String getDid(Context context) {
        return PreferenceUtils2.getGoodsString(context, "goods_did", "0");
    }

    public static String getPid(Context context) {
        return PreferenceUtils2.getGoodsString(context, "goods_pid", "0");
    }

    public static String getTid(Context context) {
        return PreferenceUtils2.getGoodsString(context, "goods_tid", "0");
    }
}
