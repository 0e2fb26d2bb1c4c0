/*
 * Runnable that calls runShareToNative on the given JsInterface when it runs; the public factory
 * and the private one each return a new instance that holds that interface.
 */
package com.solnerio.ui;

final class ShareRunnable implements Runnable {
    private final AuthWebActivity.JsInterface jsInterface;

    private ShareRunnable(AuthWebActivity.JsInterface jsInterface) {
        this.jsInterface = jsInterface;
    }

    private static Runnable newLambda(AuthWebActivity.JsInterface jsInterface) {
        return new ShareRunnable(jsInterface);
    }

    public static Runnable lambdaFactory$(AuthWebActivity.JsInterface $this) {
        return new ShareRunnable($this);
    }

    @Override
    public void run() {
        jsInterface.runShareToNative();
    }
}
