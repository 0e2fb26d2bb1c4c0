/*
 * Responds to system memory-pressure callbacks by clearing Fresco's in-memory image caches and
 * asking for a garbage collection. onLowMemory and onTrimMemory both route to the static
 * checkCacheSize, which other code can also call directly. The trim level is ignored, so every
 * level triggers the same full clear. This depends on Fresco having been initialized before any
 * callback arrives.
 */
package com.solnerio.sdk.intercallback;

import android.content.ComponentCallbacks2;
import android.content.res.Configuration;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solnerio.sdk.utils.LogUtils;

/**
 * 内存 监听
 */

public class MemeryCallBack implements ComponentCallbacks2 {
    /**
     * 低内存时释放缓存
     */
    @Override
    public void onLowMemory() {
        LogUtils.i("onLowMemory", "=========> 低內存警告！！！！！");
        checkCacheSize();
    }

    /**
     * 内存紧张时释放缓存
     *
     * @param level
     */
    @Override
    public void onTrimMemory(int level) {
        LogUtils.i("onTrimMemory", "=========> 內存警告！！！！！");
        checkCacheSize();
    }

    /**
     * Configuration changes need no cache action, so this is left empty.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 释放内存方法
     */
    public static void checkCacheSize() {
        Fresco.getImagePipeline().clearMemoryCaches();
        // System.gc is only a request; the runtime may defer or skip the collection.
        System.gc();
        LogUtils.i("memery", "=========> 释放缓存y");
    }
}
