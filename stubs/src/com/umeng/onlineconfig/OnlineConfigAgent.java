// Stand-in for the Umeng online-config SDK's OnlineConfigAgent. There is no config server here:
// no parameter is set, so getConfigParams answers null.
package com.umeng.onlineconfig;

import android.content.Context;

public class OnlineConfigAgent {
    private static final OnlineConfigAgent instance = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return instance;
    }

    public void updateOnlineConfig(Context context) {
    }

    public String getConfigParams(Context context, String key) {
        return null;
    }
}
