// Stand-in for the Umeng update SDK's UmengUpdateAgent. Every check finds no newer version: the
// update listener hears status 1 (no update), on the caller's looper.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    /** The status of a check that found no newer version. */
    public static final int NO_UPDATE = 1;

    private static UmengUpdateListener updateListener;

    public static void setDefault() {
        updateListener = null;
    }

    public static void setUpdateOnlyWifi(boolean onlyWifi) {
    }

    public static void setUpdateListener(UmengUpdateListener listener) {
        updateListener = listener;
    }

    /**
     * The listener is dropped, and no dialog buttons are ever shown here.
     */
    public static void setDialogListener(UmengDialogButtonListener listener) {
    }

    public static void setRichNotification(boolean rich) {
    }

    /**
     * Shows nothing here; the SDK shows its update dialog for the response.
     */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    public static void update(Context context) {
        final UmengUpdateListener listener = updateListener;
        if (listener == null) return;
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> listener.onUpdateReturned(NO_UPDATE, null));
    }

    public static void forceUpdate(Context context) {
        update(context);
    }

    public static void silentUpdate(Context context) {
        update(context);
    }
}
