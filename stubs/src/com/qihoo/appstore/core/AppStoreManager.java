// Stand-in for the 360 update SDK's AppStoreManager (links to the 360 app store; none is here).
package com.qihoo.appstore.core;

import android.content.Context;

public class AppStoreManager {
    private static final AppStoreManager instance = new AppStoreManager();

    public static AppStoreManager getInstance() {
        return instance;
    }

    public void init(Context context) {
    }
}
