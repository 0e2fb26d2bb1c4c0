// Stand-in for the Sophix hot-fix SDK's SophixManager. There is no patch server here: no patch is
// ever loaded and the load listener is not called.
package com.taobao.sophix;

import android.app.Application;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    private static final SophixManager instance = new SophixManager();

    public static SophixManager getInstance() {
        return instance;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setEnableDebug(boolean debug) {
        return this;
    }

    public SophixManager setEnableFullLog() {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        return this;
    }

    public void initialize() {
    }

    /**
     * Sophix asks its patch server for a new patch here; this stub returns at once.
     */
    public void queryAndLoadNewPatch() {
    }
}
