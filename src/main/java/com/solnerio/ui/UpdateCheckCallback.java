/*
 * Shared update-check callback; it receives no result, so every completed check calls
 * MainActivity.logNoNewVersion.
 */
package com.solnerio.ui;

import com.baidu.autoupdatesdk.UICheckUpdateCallback;

final class UpdateCheckCallback implements UICheckUpdateCallback {
    private static final UpdateCheckCallback instance = new UpdateCheckCallback();

    private UpdateCheckCallback() {
    }

    public static UICheckUpdateCallback getInstance() {
        return instance;
    }

    @Override
    public void onCheckComplete() {
        MainActivity.logNoNewVersion();
    }
}
