/*
 * Receives patch load status callbacks from the Sophix library and writes an info log under the
 * SophixStubApplication tag for codes 1 and 12 only; any other code produces no output, and mode,
 * info and version are not logged.
 */
package com.solnerio.ui;

import android.util.Log;

import com.taobao.sophix.listener.PatchLoadStatusListener;

class SophixPatchLoadListener implements PatchLoadStatusListener {
    final SophixStubApplication application;

    SophixPatchLoadListener(SophixStubApplication application1) {
        this.application = application1;
    }

    @Override
    public void onLoad(int mode, int code, String info, int handlePatchVersion) {
        // 1: patch loaded; 12: patch preloaded, takes effect after restart
        if (code == 1) {
            Log.i("SophixStubApplication", "sophix load patch success!");
        } else if (code == 12) {
            Log.i("SophixStubApplication",
                    "sophix preload patch success. restart app to make effect.");
        }
    }
}
