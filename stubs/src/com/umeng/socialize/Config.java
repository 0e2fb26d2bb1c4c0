// Stand-in for the Umeng share SDK 6.x Config (whether the SDK shows its own toasts).
package com.umeng.socialize;

public class Config {
    public static boolean IsToastTip = true;
}
