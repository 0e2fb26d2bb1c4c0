// Stand-in for the legacy WeChat SDK's WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, String appId) {
        // appId is not used here; the SDK's API object is bound to it.
        return new IWXAPI(context);
    }
}
