package com.evtevia.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程调度
 */
public class Jtd {

    public static void dispatch_to_main(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
