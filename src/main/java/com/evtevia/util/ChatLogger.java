package com.evtevia.util;

import android.util.Log;

import com.evtevia.BuildConfig;
import com.rallelin.sdk.intf.Logger;

/**
 * SDK日志输出到logcat
 */
public class ChatLogger implements Logger {

    @Override
    public boolean isDebugEnable() {
        return BuildConfig.IS_DEBUG;
    }

    @Override
    public boolean isInfoEnable() {
        return true;
    }

    @Override
    public void debug(String className, String message) {
        Log.d(className, message);
    }

    @Override
    public void info(String className, String message) {
        Log.i(className, message);
    }

    @Override
    public void error(String className, String message) {
        Log.e(className, message);
    }

    @Override
    public void error(String className, String message, Throwable throwable) {
        Log.e(className, message, throwable);
    }
}
