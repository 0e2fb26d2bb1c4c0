/*
 * Runs the login, captcha and SMS flows for a LoginView on RxJava. login hands the reply through
 * SecurityCodeObserver to handleResult, which stores the bean and saves a successful user. It then
 * finishes login through onVerified, lists several accounts, reports failure, or reloads the
 * captcha through reset. checkUser starts the SMS chain in SmsCodeSubscriber. All requests share
 * one CompositeSubscription that is cleared in onDestroyView, and the helper observers reach api,
 * view and subscriptions through package-private fields.
 */
package com.solnerio.ui.mlllogin.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solnerio.apis.mlllogin.LoginManager;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.ui.mlllogin.contract.LoginContract;
import com.solnerio.utils.ChatLoginHelper;
import com.solnerio.utils.DateUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import okhttp3.ResponseBody;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SecurityCodePresenter implements LoginContract.LoginPresenter {

    @NonNull
    final LoginManager api;
    /**
     * Holds the last login reply. handleResult sets it, and onVerified and requestSecurityCode
     * read it, so they must run after it.
     */
    private SecurityCodeBean securityCode;
    @NonNull
    final LoginContract.LoginView view;
    @NonNull
    final CompositeSubscription subscriptions;
    @NonNull
    private final Context context;

    public SecurityCodePresenter(@NonNull LoginContract.LoginView view, @NonNull CompositeSubscription subscriptions, @NonNull LoginManager api, @NonNull Context context) {
        this.view = view;
        this.subscriptions = subscriptions;
        this.api = api;
        this.context = context;
    }

    @Override
    public void login(String userName, String pwd, String imgCode, boolean isSaveUser, String deviceid, String registerType) {
        view.onRetry();
        view.hideLoading();
        // The request runs on io, and SecurityCodeObserver runs on the main thread because it
        // touches the view.
        Subscription subscription = api.login(userName, pwd, imgCode, isSaveUser, deviceid, registerType).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SecurityCodeObserver(this));
        subscriptions.add(subscription);
    }

    @Override
    public void reset() {
        view.hideLoading();
        Subscription subscription = api.getCaptcha()
                .subscribeOn(Schedulers.io())
                .map(SecurityBitmapMapper.getInstance())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new BitmapObserver(this));
        subscriptions.add(subscription);
    }

    /**
     * Same as CaptchaPresenter.decodeBitmap: it returns null when reading throws IOException or
     * when the bytes do not decode.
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

    void handleResult(SecurityCodeBean bean) {
        view.enableLoginButton();

        securityCode = bean;
        // A null or empty chapterFlag becomes "0" so the parseInt below does not fail. error must
        // be numeric, or parseInt throws NumberFormatException.
        if (TextUtils.isEmpty(bean.chapterFlag)) {
            bean.chapterFlag = "0";
        }

        if (bean.error.equals("0")) {
            // A null phone is stored as empty text before the user is saved.
            if (null == bean.mobile_phone) {
                bean.mobile_phone = "";
            }
            LocalDataStore.getInstance().replaceUser(bean);
            // 保存为上次登录用户
            LocalDataStore.getInstance().saveLastUser(bean.userName,
                    bean.mobile_phone);
        }

        // Any chapterFlag other than 1 leads to a decision by error code. With chapterFlag 1, only
        // error 1 shows the message, and a new captcha is always loaded through reset.
        if (Integer.parseInt(securityCode.chapterFlag) != 1) {
            // Example: error "7" with userName "a,b" gives showMoreUsers with [a, b].
            if (Integer.parseInt(bean.error) == 0) {
                //受理成功.chapterFlag为0说明不需要图文验证码
                onVerified();
            } else if (Integer.parseInt(bean.error) == 7
                    || Integer.parseInt(bean.error) == 6) {
                //错误码为6或7时显示逗号分隔的多个用户名
                List<String> moreUserList = Arrays.asList(bean.userName.split(","));
                // Arrays.asList returns a fixed-size list, so the view cannot add or remove
                // entries in it.
                view.showMoreUsers(moreUserList);
            } else {
                view.onLoginFailed(bean.msg);
            }
        } else {
            if (Integer.parseInt(bean.error) == 1) {
                view.showToast(bean.msg);
            }
            reset();
        }
    }

    @Override
    public void checkUser(String phone) {
        view.hideLoading();
        // fetchServerTime feeds the server timestamp to SmsCodeSubscriber.onNext, which signs and
        // sends the SMS request.
        DateUtils.fetchServerTime(new SmsCodeSubscriber(this, phone));
    }

    @Override
    public void onLoad() {
    }

    @Override
    public void onDestroyView() {
        // clear unsubscribes every pending request but keeps the composite usable, so later calls
        // can still add subscriptions.
        subscriptions.clear();
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onRefresh() {
    }

    public void onVerified() {
        // Starts createCustomer for the stored bean; its result is only logged.
        requestSecurityCode();
        view.onRetry();
        // bindCode 1 or 2 sends the user to phone binding instead of finishing login. Any other
        // value calls ChatLoginHelper.loginChat with user_id and reports success.
        if (securityCode.bindCode == 2 || securityCode.bindCode == 1) {
            view.showBindPhone(securityCode);
        } else {
            ChatLoginHelper.loginChat(context, securityCode.user_id, null);
            view.showToast("");
            view.onLoginSuccess();
        }
    }

    private void requestSecurityCode() {
        Subscription subscription = api.createCustomer(securityCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new NoopLogObserver(this));
        subscriptions.add(subscription);
    }
}
