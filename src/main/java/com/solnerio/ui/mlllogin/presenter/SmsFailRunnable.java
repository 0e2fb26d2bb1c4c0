/*
 * Run through Jtd.dispatch_to_main when the server-time request fails. It calls onRetry and shows
 * a toast on the presenter's view.
 */
package com.solnerio.ui.mlllogin.presenter;

class SmsFailRunnable implements Runnable {
    final SmsCodeSubscriber subscriber;

    SmsFailRunnable(SmsCodeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void run() {
        subscriber.presenter.view.onRetry();
        subscriber.presenter.view.showToast("");
    }
}
