// Stand-in for the Umeng share SDK 4.x UMWXHandler (WeChat).
package com.umeng.socialize.weixin.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMWXHandler extends UMSsoHandler {
    public UMWXHandler(Context context, String appId, String appSecret) {
        super(context, SHARE_MEDIA.WEIXIN);
    }

    /**
     * Ignored here; in the SDK this makes the handler share to WeChat Moments.
     */
    public UMWXHandler setToCircle(boolean toCircle) {
        return this;
    }
}
