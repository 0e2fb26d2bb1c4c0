// Stand-in for the 360 update SDK's AppStoreConnector (a connection to the 360 app store; none is
// here).
package com.qihoo.appstore.core;

import android.content.Context;

public class AppStoreConnector {
    public AppStoreConnector(Context context) {
    }

    public void start() {
    }

    public void stop() {
    }
}
