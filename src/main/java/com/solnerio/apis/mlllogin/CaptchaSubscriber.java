/*
 * Holds the state of one captcha request, namely the LoginApi2, the shared ResponseBean, the
 * callback, the phone number and the binding flag, while the server time is fetched through
 * DateUtils.fetchServerTime. Each onNext value is taken as a millisecond timestamp and handed to a
 * new CaptchaRequestTask posted through Jtd.dispatch_to_main. A failure of the time stream reports
 * the server-problem text.
 */
package com.solnerio.apis.mlllogin;

import com.solnerio.R;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.evtevia.util.Jtd;

import rx.Subscriber;

class CaptchaSubscriber extends Subscriber {

     final LoginApi2 loginApi;
     final ResponseBean response;
     final HttpCallBack callback;
     final String mobile;
     final boolean bindingMode;

    CaptchaSubscriber(LoginApi2 loginApi, ResponseBean response, HttpCallBack callback, String mobile, boolean bindingMode) {
        this.loginApi = loginApi;
        this.response = response;
        this.callback = callback;
        this.mobile = mobile;
        this.bindingMode = bindingMode;
    }

    @Override
    public void onNext(Object o) {
        // The emitted value must be a Long in milliseconds, because CaptchaRequestTask casts
        // nothing further and divides it by 1000.
        Long timestamp = (Long) o;
        sendCaptchaRequest(timestamp);
    }

    /**
     * Completion alone triggers no callback; the outcome is reported only from onError or from the
     * request path.
     */
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        response.errorMsg = loginApi.context.getString(R.string.server_problem);
        callback.onError(response);
    }

    public void sendCaptchaRequest(Long timestamp) {
        // The request does not start here; it is built and sent when the posted task runs.
        Jtd.dispatch_to_main(new CaptchaRequestTask(this, timestamp));
    }
}
