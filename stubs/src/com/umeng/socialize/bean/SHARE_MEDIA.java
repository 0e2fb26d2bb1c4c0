// Stand-in for the Umeng share SDK's SHARE_MEDIA (the share platforms).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    QQ("com.tencent.mobileqq"),
    QZONE("com.tencent.mobileqq"),
    SINA("com.sina.weibo"),
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm");

    /** The package of the platform's client app. */
    final String clientPackage;

    SHARE_MEDIA(String clientPackage) {
        this.clientPackage = clientPackage;
    }

    /** Whether the platform's client app is installed. */
    public boolean isClientInstalled(android.content.Context context) {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
