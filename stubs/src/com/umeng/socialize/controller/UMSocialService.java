// Stand-in for the Umeng share SDK 4.x UMSocialService. No platform client is reachable here, so
// postShare reports no success: onStart, then onComplete with CANCELLED, on the caller's looper.
package com.umeng.socialize.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;
import com.umeng.socialize.sso.UMSsoHandler;

public class UMSocialService {
    /** The status a share reports when it was left unfinished. */
    public static final int CANCELLED = 40000;

    private final Config config = new Config();

    public Config getConfig() {
        return config;
    }

    public void setShareMedia(BaseShareContent content) {
    }

    public void postShare(Context context, final SHARE_MEDIA platform,
                          final SocializeListeners.SnsPostListener listener) {
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        new Handler(looper).post(() -> {
            listener.onStart();
            listener.onComplete(platform, CANCELLED, new SocializeEntity());
        });
    }

    public static class Config {
        public void closeToast() {
        }

        /** No sign-in is pending here. */
        public UMSsoHandler getSsoHandler(int requestCode) {
            // The SDK returns the handler that was added for this request code; none is kept here,
            // so callers always get null.
            return null;
        }
    }
}
