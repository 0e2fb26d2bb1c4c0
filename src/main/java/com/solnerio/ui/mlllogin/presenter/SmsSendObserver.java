/*
 * Handles the reply to the SMS captcha request on the main thread. The CommBean triggers a success
 * toast and showSendCodeResult, completion calls onRetry, and an error calls onRetry and shows a
 * toast.
 */
package com.solnerio.ui.mlllogin.presenter;

import com.solnerio.apis.CommBean;

import rx.Observer;

class SmsSendObserver implements Observer {
    final SmsCodeSubscriber subscriber;

    SmsSendObserver(SmsCodeSubscriber subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Object o) {
        showSmsSent((CommBean) o);
    }

    @Override
    public void onCompleted() {
        subscriber.presenter.view.onRetry();
    }

    @Override
    public void onError(Throwable e) {
        subscriber.presenter.view.onRetry();
        subscriber.presenter.view.showToast("");
    }

    public void showSmsSent(CommBean bean) {
        subscriber.presenter.view.showToast("获取验证码成功!");
        subscriber.presenter.view.showSendCodeResult(bean);
    }
}
