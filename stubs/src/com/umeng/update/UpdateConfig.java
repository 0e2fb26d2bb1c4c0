// Stand-in for the Umeng update SDK's UpdateConfig.
package com.umeng.update;

public class UpdateConfig {
    public static void setDebug(boolean debug) {
    }
}
