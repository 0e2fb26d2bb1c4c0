// Stand-in for the 360 update SDK's BaseUpdateService: the IntentService its update service runs on.
package com.qihoo.appstore.updatelib;

import android.app.IntentService;

public abstract class BaseUpdateService extends IntentService {
    public BaseUpdateService(String name) {
        super(name);
    }
}
