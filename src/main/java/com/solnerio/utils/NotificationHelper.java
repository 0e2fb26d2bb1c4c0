/*
 * Alerts the user to a new message at most once per key for the life of the process, vibrating for
 * half a second and, when no one is logged in and once is true, also playing the default
 * notification sound.
 */
package com.solnerio.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.solnerio.ui.UILApplication;

import java.util.ArrayList;
import java.util.List;

public class NotificationHelper {
    /**
     * Keys already alerted; entries are never removed, so a repeated key stays silent.
     */
    private static final List<String> notified = new ArrayList<>();

    public static void notifyNewMessage(Context ctx, String key, boolean once) {
        // Locks on the shared list so all calls run one at a time, whatever their keys.
        synchronized (notified) {
            if (!notified.contains(key)) {
                notified.add(key);
                Vibrator vibrator = (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate(500L);
                if (!UILApplication.isLoggedIn && once) {
                    Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
                    Ringtone r = RingtoneManager.getRingtone(ctx.getApplicationContext(), notification);
                    r.play();
                }
            }
        }
    }
}
