/*
 * Builds and sends the signed request that asks the server to text a captcha to subscriber.mobile,
 * once CaptchaSubscriber has obtained the server time. The millisecond timestamp is cut to
 * seconds, a random key is drawn from AppConstants.encryptionKeyPool, and "mobile=…&timestamp=…"
 * is AES-encrypted under that key and then MD5-hashed to form the signature. The key index,
 * signature and time are appended to the URL, and the reply goes to a CaptchaResponseHandler that
 * reaches the subscriber's state through this task.
 */
package com.solnerio.apis.mlllogin;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.utils.LogUtils;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CryptoUtils;

import java.util.Random;

class CaptchaRequestTask implements Runnable {

     final CaptchaSubscriber subscriber;
     final Long timestamp;

    CaptchaRequestTask(CaptchaSubscriber subscriber, Long timestamp) {
        this.subscriber = subscriber;
        this.timestamp = timestamp;
    }

    @Override
    public void run() {
        // A timestamp below 1, such as 0, is treated as having no usable server time, so the error
        // is reported before any request is sent.
        if (timestamp < 1) {
            subscriber.response.errorMsg = subscriber.loginApi.context.getString(R.string.server_problem);
            subscriber.callback.onError(subscriber.response);
            return;
        }
        // Integer division truncates, e.g. 1500000000999 ms becomes 1500000000 s. The same seconds
        // value goes into both the signature and the query, so they must not be computed
        // separately.
        long time = timestamp / 1000;
        Random rom = new Random();
        // nextInt(length) yields 0 to length-1, and it throws IllegalArgumentException if the pool
        // is empty.
        int secKey = rom.nextInt(AppConstants.encryptionKeyPool.length);
        String mobileSign = CryptoUtils.md5(CryptoUtils.encryptAes(String.format("mobile=%s&timestamp=%s", subscriber.mobile, String.valueOf(time)), AppConstants.encryptionKeyPool[secKey]));
        String url;
        // Binding mode adds businessType=bindingMobile; otherwise the URL is the same. The phone
        // number is inserted as given.
        if (subscriber.bindingMode) {
            url = "http://m.shop.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?phoneNumber=" + subscriber.mobile + "&captchaType=android&businessType=bindingMobile";
        } else {
            url = "http://m.shop.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?phoneNumber=" + subscriber.mobile + "&captchaType=android";
        }
        // the server expects a 1-based key index
        secKey++;
        // With the increment above, a pool index of 2 is sent as key=3, and secrity carries the
        // MD5 signature.
        url += String.format("&key=%s&secrity=%s&timestamp=%s", secKey + "", mobileSign, time);
        LogUtils.d("Capture Code Url #######", url);
        // No form parameters are sent; everything travels in the query string.
        CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null, (AsyncHttpResponseHandler) new CaptchaResponseHandler(this));
    }
}
