/*
 * Logs the current user into the chat client after dropping any live connection, and passes the
 * result through a wrapper that tolerates a null callback.
 */
package com.solnerio.utils;

import android.content.Context;
import android.text.TextUtils;

import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.evtevia.MChatClient;

public class ChatLoginHelper {
    public static void loginChat(Context ctx, String userId, final MChatClient.ConnectCallback onOperationFinished) {
        if (MChatClient.getInstance().isConnected()) {
            MChatClient.getInstance().logout();
        }
        String uid;
        // An empty id falls back to the saved user's id, or to the cached device id when no user
        // is saved.
        if (TextUtils.isEmpty(userId)) {
            SecurityCodeBean user = LocalDataStore.getInstance().getSavedUser();
            uid = user != null ? user.user_id : DeviceUtils.getCachedDeviceId(ctx);
        } else {
            uid = userId;
        }
        MChatClient.getInstance().login(ctx, DeviceUtils.getDeviceIdOrSerial(ctx), uid, true, new DelegatingConnectCallback(onOperationFinished));
    }
}
