// Stand-in for the 360 update SDK's entry class, under the name the app calls it by (the SDK ships
// obfuscated). An update check here finds no newer version, so nothing is shown.
package com.qihoo.appstore.common.updatesdk.lib;

import android.content.Context;

public class a_2 {
    private static final a_2 instance = new a_2();

    /** The SDK's single instance. */
    public static a_2 a() {
        return instance;
    }

    /** Sets up the SDK with the colour of its dialogs. */
    public void a(Context context, int color) {
    }

    /** Switches debug logging. */
    public void a(boolean debug) {
    }

    /** Checks the package for a newer version: there is none here. */
    public void a(String packageName) {
    }
}
