// Stand-in for the Umeng share SDK 6.x PlatformConfig (platform keys; kept, not used here).
package com.umeng.socialize;

public class PlatformConfig {
    /**
     * The keys are dropped here; the SDK stores them for its platform handlers.
     */
    public static void setWeixin(String id, String secret) {
    }

    public static void setSinaWeibo(String key, String secret) {
    }

    public static void setQQZone(String id, String key) {
    }
}
