/*
 * Takes the server timestamp from DateUtils.fetchServerTime, signs the phone number with it, and
 * sends the SMS captcha request through presenter.api, adding the subscription to the presenter's
 * shared set. A failure in the timestamp step is handed to Jtd.dispatch_to_main as SmsFailRunnable
 * or SmsTimeoutRunnable. SmsSendObserver handles the reply to the send.
 */
package com.solnerio.ui.mlllogin.presenter;

import com.solnerio.constants.AppConstants;
import com.solnerio.utils.CryptoUtils;
import com.evtevia.util.Jtd;

import java.util.Random;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

class SmsCodeSubscriber extends Subscriber {
    final SecurityCodePresenter presenter;
    final String phone;

    SmsCodeSubscriber(SecurityCodePresenter presenter, String phone) {
        this.presenter = presenter;
        this.phone = phone;
    }

    @Override
    public void onNext(Object o) {
        onTimestamp((Long) o);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Jtd.dispatch_to_main(new SmsFailRunnable(this));
    }

    public void onTimestamp(Long timestamp) {
        // A zero or negative timestamp takes the timeout path, and no request is sent.
        if (timestamp < 1) {
            Jtd.dispatch_to_main(new SmsTimeoutRunnable(this));
        } else {
            // Converts milliseconds to whole seconds: 5000 becomes 5, and 5999 also becomes 5.
            long unixTime = timestamp / 1000;
            Random ram = new Random();  //random the secret_key.
            // Picks one key at random, and num carries its 1-based position. With a pool of four
            // keys, index 2 is sent as "3".
            int index = ram.nextInt(AppConstants.encryptionKeyPool.length);
            // The signed text is "mobile=<phone>&timestamp=<seconds>", AES-encrypted with the
            // chosen key and then MD5-hashed; the same seconds value is sent alongside it.
            String sign = CryptoUtils.md5(CryptoUtils.encryptAes(String.format("mobile=%s&timestamp=%s", phone, unixTime), AppConstants.encryptionKeyPool[index]));
            String num = "" + (index + 1);

            Subscription subscription = presenter.api.sendCaptcha(phone, num, sign, String.valueOf(unixTime))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new SmsSendObserver(this));
            presenter.subscriptions.add(subscription);
        }
    }
}
