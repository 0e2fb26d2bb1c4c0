/*
 * Requests the launch-screen ad list from the ad API and lets LaunchAdResponseHandler parse it and
 * report to the caller's HttpCallBack.
 */
package com.solnerio.apis.launchad;

import android.content.Context;

import com.google.gson.Gson;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

public class LaunchAdApi {
    private final MLLCache cache;
    private final Gson gson;

    public LaunchAdApi(Context context) {
        this.cache = MLLCache.get(context, "welcome");
        this.gson = UILApplication.getInstance().gson;
    }

    /**
     * The bean created here carries flagId and is later filled and delivered by the handler, on
     * success and on error alike.
     */
    public void loadLaunchAd(String flagId, HttpCallBack callBack) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=appqidongtu";
        CookieHttpUtils.getAllowingRedirects(url, null, new LaunchAdResponseHandler(this, response, callBack));
    }
}
