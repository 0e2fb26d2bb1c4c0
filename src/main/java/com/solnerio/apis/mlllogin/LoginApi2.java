/*
 * Offers the entry points for account login and phone binding. Each creates a fresh ResponseBean
 * tagged with the caller's flagId and sends one asynchronous request through CookieHttpUtils, and
 * a matching handler class reports the outcome through HttpCallBack. sendCaptcha first fetches the
 * server time through CaptchaSubscriber; the other calls send at once. The handlers call back into
 * this class for its Context (string resources and cookie storage), for handleError, and after a
 * password login for saveLoginInfo, which stores the user and copies Set-Cookie headers into the
 * cookie store.
 */
package com.solnerio.apis.mlllogin;

import android.content.Context;
import android.text.TextUtils;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.DateUtils;
import com.solnerio.utils.DeviceUtils;

import java.util.ArrayList;

import okhttp3.Cookie;

import org.apache.http.Header;
import org.apache.http.message.BufferedHeader;

public class LoginApi2 {

    /**
     * Package-private so the handler classes can read string resources and pass it to the cookie
     * utilities.
     */
    final Context context;

    public LoginApi2(Context context) {
        this.context = context;
    }

    /**
     * 发送验证码
     *
     * @param phone       phone number
     * @param isForBinder  isForBinder
     * @param flagId      flagId
     * @param callBack    callback
     */
    public void sendCaptcha(String phone, boolean isForBinder, String flagId, HttpCallBack callBack) {
        final ResponseBean responseBean = new ResponseBean();
        // flagId is only copied into the bean, which the handler returns through the callback.
        responseBean.flagId = flagId;
        // No HTTP request is made here; the captcha request is sent only after the server time
        // arrives.
        DateUtils.fetchServerTime(new CaptchaSubscriber(this, responseBean, callBack, phone, isForBinder));
    }


    /**
     * 通过验证码登陆
     *
     * @param phone      phone number
     * @param code       code
     * @param flagId     flagId
     * @param callBack   callBack.
     */
    @Deprecated
    public void loginByCaptcha(String phone, String code, String flagId, HttpCallBack callBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = "https://www.shop.example/java_api/Order/login.do?act=act_login_app&username="
                + phone + "&captcha=" + code + "&appId=android&captchaType=android&loginType=m";
        // SecurityCodeResponseHandler stores matching headers as cookies and parses the user bean,
        // but it does not save the user locally.
        CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null, (AsyncHttpResponseHandler) new SecurityCodeResponseHandler(this, responseBean, callBack));
    }


    /**
     * 直接通过token执行登陆操作
     *
     * @param token      token
     * @param flagId     flagId
     * @param callBack   callBack
     */
    @Deprecated
    public void loginByToken(String token, String flagId, HttpCallBack callBack) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        String url = "https://www.shop.example/java_api/Order/login.do?act=act_login_app&token=" + token;
        // LoginCaptchaResponseHandler parses the reply and may also store the user in
        // LocalDataStore before reporting success.
        CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null, (AsyncHttpResponseHandler) new LoginCaptchaResponseHandler(this, responseBean, callBack));
    }


    /**
     * Called by LoginResponseHandler after a password login reply. Every header must be a
     * BufferedHeader, or the cast below throws ClassCastException.
     */
    void saveLoginInfo(SecurityCodeBean securityCodeBean, Header[] headers) {
        // isEmpty is true for both null and "", so a missing phone becomes "" before it is stored
        // with saveLastUser.
        if (TextUtils.isEmpty(securityCodeBean.mobile_phone)) {
            securityCodeBean.mobile_phone = "";
        }
        LocalDataStore.getInstance().replaceUser(securityCodeBean);
        LocalDataStore.getInstance().saveLastUser(securityCodeBean.userName, securityCodeBean.mobile_phone);
        if (headers.length > 0) {
            ArrayList<BufferedHeader> mHeaders = new ArrayList<>();
            for (Header header : headers) {
                BufferedHeader hd = (BufferedHeader) header;
                // Only Set-Cookie headers are forwarded; the others are dropped.
                if ("Set-Cookie".equals(hd.getName())) {
                    mHeaders.add(hd);
                }
            }
            if (mHeaders.size() > 0) {
                // The cookie store is touched only when at least one Set-Cookie header was
                // present.
                CookieHttpUtils.setCookiesFromHeaders(context, mHeaders, "");
            }
        }
    }


    /**
     * 账号密码登陆
     *
     * @param userName   userName or phone
     * @param password   password
     * @param verify     captcha
     * @param captcha    mobile captcha
     * @param autoLogin  autoLogin
     * @param token      token
     * @param flagId     flagId
     * @param callBack   callBack
     */
    public void login(String userName, String password,
                      String verify, String captcha,
                      boolean autoLogin,
                      String token,
                      String flagId, HttpCallBack callBack) {
        String uuid = null;
        String ecs_id = null;
        PersistentCookieStoreForOkhttp3 mPcs = PersistentCookieStoreForOkhttp3.getInstance();
        // Scans every persisted OkHttp cookie; when several cookies match, the last match wins for
        // each value.
        for (Cookie cook : mPcs.getAllCookies()) {
            if ("".equals(cook.name())) {
                ecs_id = cook.value();
            }
            uuid = "".equals(cook.name()) ? cook.value() : uuid;
        }
        // With no matching cookie, or an empty value, the cached device id is used instead.
        if (TextUtils.isEmpty(ecs_id)) {
            ecs_id = DeviceUtils.getCachedDeviceId(context);
        }
        // The login cookies are written only when uuid was found; an ecs_id alone does not trigger
        // it.
        if (uuid != null) {
            CookieHttpUtils.setLoginCookies(context, ecs_id, uuid);
        }

        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;

        String url = "https://www.shop.example/dubbo_api/user/login/login_ajax";
        RequestParams rp = new RequestParams();
        rp.put("username", userName);
        // No mobile captcha means handler "web", otherwise "app"; for example, a null captcha
        // gives "web".
        rp.put("handler", TextUtils.isEmpty(captcha) ? "web" : "app");
        rp.put("password", password);
        rp.put("appId", "android");
        rp.put("captcha", verify);
        rp.put("autoLogin", autoLogin);
        rp.put("mobileCaptcha", captcha);
        rp.put("captchaType", "android");
        rp.put("loginType", "");
        rp.put("token", token);
        // Sent as a form POST; LoginResponseHandler decides the outcome and may save the login
        // info.
        CookieHttpUtils.getClient().post(url, rp, new LoginResponseHandler(this, responseBean, callBack));
    }


    /**
     * 绑定手机
     *
     * @param phone     phone or userName
     * @param code      code
     * @param captcha   captcha
     * @param flag      flag
     * @param callback  callback
     */
    public void bindMobile(String phone, String code, String captcha, String flag, HttpCallBack callback) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        RequestParams rp = new RequestParams();
        // The captcha argument is sent in the "password" field and code in the "captcha" field, so
        // callers must pass them in this order.
        rp.put("password", captcha);
        rp.put("captcha", code);
        rp.put("mobile", phone);
        rp.put("bindType", "originalMobile");
        rp.put("captchaType", "android");
        CookieHttpUtils.getClient().post("http://www.shop.example/dubbo_api/user/personCenter/binding", rp, new BindMobileResponseHandler(this, responseBean, callback));
    }


    /**
     * 解绑手机号
     *
     * @param flag     flag
     * @param callback callback
     */
    public void unbindMobile(String flag, HttpCallBack callback) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        RequestParams rp = new RequestParams();
        rp.put("bindType", "originalMobile");
        // Only bindType is posted; UnbindMobileResponseHandler reports success when the JSON
        // "error" is 0.
        CookieHttpUtils.getClient().post("http://www.shop.example/dubbo_api/user/personCenter/unbinding", rp, new UnbindMobileResponseHandler(this, responseBean, callback));
    }


    /**
     * 取消绑定手机提示
     *
     * @param flag     flag
     * @param callback callback
     */
    public void cancelBindingNotify(String flag, HttpCallBack callback) {
        ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flag;
        RequestParams rp = new RequestParams();
        rp.put("bindType", "originalMobile");
        // The reply is judged by CancelBindingResponseHandler, which passes raw body text on as
        // the error message on failure.
        CookieHttpUtils.getClient().post("http://www.shop.example/dubbo_api/user/personCenter/cancelBindingNotify", rp, new CancelBindingResponseHandler(this, responseBean, callback));
    }


    /**
     * Shared error path for the handlers. A null bean or callback makes it return without any
     * callback. The code is always replaced by status, but the message, headers and throwable are
     * overwritten only when non-empty or non-null, so earlier values survive. Example: (bean, 200,
     * headers, "", e, cb) sets code 200, the headers and throwable e, and leaves errorMsg as it
     * was.
     */
    final void handleError(ResponseBean responseBean, int status, Header[] headers, String message, Throwable error, HttpCallBack callBack) {
        if (responseBean == null || callBack == null) return;
        responseBean.code = status;
        if (!TextUtils.isEmpty(message)) {
            responseBean.errorMsg = message;
        }
        if (headers != null) {
            responseBean.headers = headers;
        }
        if (error != null) {
            responseBean.throwable = error;
        }
        callBack.onError(responseBean);
    }

}
