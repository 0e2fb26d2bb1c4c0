// Stand-in for the 360 update SDK's PackageAddedReceiver: wakes whoever waits on the mutex when the
// awaited package is installed.
package com.qihoo.appstore.updatelib;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PackageAddedReceiver extends BroadcastReceiver {
    private final Object mutex;
    private final String packageName;

    public PackageAddedReceiver(Object mutex, String packageName) {
        this.mutex = mutex;
        this.packageName = packageName;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() != null && packageName.equals(intent.getData().getSchemeSpecificPart())) {
            synchronized (mutex) {
                mutex.notifyAll();
            }
        }
    }
}
