/*
 * Loads a captcha image for a CaptchaView. The request runs on the io scheduler,
 * CaptchaBitmapMapper decodes the body into a Bitmap on that same thread, and CaptchaObserver
 * delivers the result on the main thread. Each subscription is added to the CompositeSubscription
 * passed in, so its owner can cancel pending loads.
 */
package com.solnerio.ui.mlllogin.presenter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;

import com.solnerio.apis.mlllogin.LoginManager;
import com.solnerio.ui.mlllogin.contract.LoginContract;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CaptchaPresenter {
    @NonNull
    private final LoginManager api;
    @NonNull
    final LoginContract.CaptchaView view;
    @NonNull
    private final CompositeSubscription subscriptions;

    public CaptchaPresenter(CompositeSubscription subscriptions, LoginManager api,
                            LoginContract.CaptchaView view, LoginContract.LoginView passView) {
        this.api = api;
        this.subscriptions = subscriptions;
        this.view = view;
    }

    public void loadCaptcha() {
        view.hideLoading();
        Subscription subscription = api.getCaptcha()
                .subscribeOn(Schedulers.io())
                .map(CaptchaBitmapMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CaptchaObserver(this));
        subscriptions.add(subscription);
    }

    /**
     * Reads the whole body and returns null if reading throws IOException or if BitmapFactory
     * cannot decode the bytes.
     */
    static Bitmap decodeBitmap(ResponseBody res) {
        Bitmap bitmap = null;
        try {
            byte[] bytes = res.bytes();
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}
