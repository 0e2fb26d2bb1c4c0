/*
 * Starts a floor load for a category through LaunchAdApi. It wraps the caller's callback in
 * FloorCallback, so only the entry for the given page reaches it.
 */
package com.solnerio.contentprovider.floor;

import android.content.Context;

import com.solnerio.apis.launchad.LaunchAdApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

public class FloorService {

    private final LaunchAdApi api;

    public FloorService(Context context) {
        api = new LaunchAdApi(context);
    }

    /**
     * 加载楼层数据
     */
    public void loadFloor(int page, String category, final HttpCallBack callBack) {
        api.loadLaunchAd(category, new FloorCallback(this, page, callBack));
    }
}
