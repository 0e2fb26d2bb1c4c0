// Stand-in for the Umeng share SDK 4.x UMSsoHandler (platform sign-in; a client installed check).
package com.umeng.socialize.sso;

import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMSsoHandler {
    private final Context context;
    private final SHARE_MEDIA platform;

    protected UMSsoHandler(Context context, SHARE_MEDIA platform) {
        this.context = context;
        this.platform = platform;
    }

    public boolean isClientInstalled() {
        return platform.isClientInstalled(context);
    }

    /**
     * Registers nothing here; in the SDK this adds the handler for its platform.
     */
    public void addToSocialSDK() {
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
