// Stand-in for the Baidu auto-update SDK's UICheckUpdateCallback (the end of an update check).
package com.baidu.autoupdatesdk;

public interface UICheckUpdateCallback {
    void onCheckComplete();
}
