/*
 * Run through Jtd.dispatch_to_main when SmsCodeSubscriber gets a timestamp below 1. It calls
 * onRetry and shows a toast on the presenter's view.
 */
package com.solnerio.ui.mlllogin.presenter;

class SmsTimeoutRunnable implements Runnable {
    final SmsCodeSubscriber subscriber;

    SmsTimeoutRunnable(SmsCodeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.view.onRetry();
        subscriber.presenter.view.showToast("");
    }
}
