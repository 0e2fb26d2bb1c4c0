/*
 * Runnable wrapper that calls JsBridge.runShareToNative when run, so the share call can be posted
 * as a task.
 */
package com.solnerio.ui;

final class ShareToNativeRunnable implements Runnable {
    private final WebActivity.JsBridge jsBridge;

    private ShareToNativeRunnable(WebActivity.JsBridge jsBridge) {
        this.jsBridge = jsBridge;
    }

    public static Runnable create(WebActivity.JsBridge jsBridge) {
        return new ShareToNativeRunnable(jsBridge);
    }

    @Override
    public void run() {
        this.jsBridge.runShareToNative();
    }
}
