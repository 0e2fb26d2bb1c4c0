/*
 * Sends the account-recovery requests: username lookup, SMS and image captchas, password recovery
 * by phone or email, and password reset. Each method builds a fresh ResponseBean tagged with the
 * caller's flagId and sends one request through CookieHttpUtils. It also passes a matching
 * handler, which fills that bean and calls the given HttpCallBack. The handlers read this object's
 * Context for localized error text, so the Context must stay usable until pending requests finish.
 */
package com.solnerio.apis.mlllogin;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;

public class LoginApi {
    /**
     * Package-private so the handlers in this package can read strings from it.
     */
    Context context;

    public LoginApi(Context context) {
        this.context = context;
    }

    /**
     * Posts value; UserNamesHandler then splits the server's comma-separated userName field into a
     * String array on response.data.
     */
    public void getUserNames(String value, String flagId, HttpCallBack callBack) {
        ResponseBean response = new ResponseBean();
        // flagId travels back in the same bean, so one callback can tell apart the requests it
        // receives.
        response.flagId = flagId;
        String url = "https://www.shop.example/dubbo_api/";

        String uri = url + "user/retrievePwd/getUserNamesBind";

        RequestParams pam = new RequestParams();
        pam.put("value", value);

        CookieHttpUtils.getClient().post(uri, pam, new UserNamesHandler(this, response, callBack));
    }

    /**
     * 发送手机短信验证码
     *
     * @param phoneNumber 手机号码
     * @param captchaType 验证码类型
     * @param flagId      标识
     * @param httpCallBack 回调
     */
    public void sendMobileCaptcha(String phoneNumber, String captchaType, String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        // phoneNumber and captchaType go into the query string as given, and sendType is always
        // -1.
        String url = "https://www.shop.example/dubbo_api/mll/mobileCaptcha/create_send_captcha?phoneNumber=" + phoneNumber + "&captchaType=" + captchaType + "&sendType=-1";
        // No extra parameters are sent; everything this call needs is already in the query string.
        RequestParams pam = null;
        CookieHttpUtils.getAllowingRedirects(url, pam, new SendCaptchaHandler(this, response, httpCallBack));

    }


    /**
     * 用户找回密码（手机）
     *
     * @param mobilePhone       手机号码
     * @param type              类型
     * @param url               连接
     * @param captchaType       验证码类型
     * @param phoneCheckCode    短信验证码
     * @param reSendEmail       是否重发邮件
     * @param username          用户名
     * @param flagId            标识
     * @param httpCallBack 回调
     */
    public void findPwdByMobile(String mobilePhone, String type, String url, String captchaType, String phoneCheckCode, String reSendEmail, String username, String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String uri = "https://www.shop.example/dubbo_api/user/retrievePwd/findPwdFormMobile";
        RequestParams pam = new RequestParams();
        pam.put("mobilePhone", mobilePhone);
        pam.put("type", type);
        pam.put("url", url);
        pam.put("captchaType", captchaType);
        pam.put("phoneCheckCode", phoneCheckCode);
        pam.put("reSendEmail", reSendEmail);
        pam.put("username", username);


        // On success, FindPwdMobileHandler leaves a FoundUserBean in response.data.
        CookieHttpUtils.getClient().post(uri, pam, new FindPwdMobileHandler(this, response, httpCallBack));

    }

    /**
     * 获取验证码图片
     *
     * @param flagId       标识
     * @param httpCallBack 回调
     */
    public void getCaptcha(String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "https://www.shop.example/solr_api/captcha/getCaptcha.do";
        // The raw bytes go to CaptchaHandler, which decodes them into a Bitmap.
        CookieHttpUtils.getBinary(url, new CaptchaHandler(this, response, httpCallBack));

    }

    /**
     * 获取图片验证码
     *
     * @param flagId       标识
     * @param httpCallBack 回调
     */
    public void getImgCaptcha(String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        String url = "https://www.shop.example/dubbo_api/mll/imgCaptcha/get";
        // Same flow as getCaptcha, but against a different endpoint and with ImgCaptchaHandler.
        CookieHttpUtils.getBinary(url, new ImgCaptchaHandler(this, response, httpCallBack));

    }

    /**
     * 用户找回密码（邮箱）
     *
     * @param email           邮箱
     * @param username        用户名
     * @param captcha         验证码
     * @param flagId          标识
     * @param httpCallBack 回调
     */
    public void findPwdByEmail(String email, String username, String captcha, String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // type and url are fixed for the email route, unlike findPwdByMobile, where the caller
        // supplies them.
        String type = "12";
        String url = "/user/?act=get_password";

        RequestParams pam = new RequestParams();
        pam.put("email", email);
        pam.put("type", type);
        pam.put("url", url);
        pam.put("captcha", captcha);
        pam.put("username", username);

        // FindPwdEmailHandler treats error codes 0 and 2 as success and leaves the callback's data
        // unset in both cases.
        CookieHttpUtils.getClient().post("https://www.shop.example/dubbo_api/user/retrievePwd/findPwdFormEmail", pam, new FindPwdEmailHandler(this, response, httpCallBack));

    }

    /**
     * 用户修改密码（携带EcsId）
     *
     * @param newPassword     新密码
     * @param confirmPassword 确认密码
     * @param username        用户名
     * @param uid             用户id
     * @param flagId          标识
     * @param httpCallBack 回调
     */
    public void resetPassword(String newPassword, String confirmPassword, String username, String uid, String flagId, HttpCallBack httpCallBack) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        RequestParams pam = new RequestParams();
        pam.put("newPassword", newPassword);
        pam.put("confirmPassword", confirmPassword);
        pam.put("username", username);
        pam.put("uid", uid);
        // ecsId is read from CookieHttpUtils at call time. It is the only parameter that
        // resetPasswordWithoutEcs omits, and both methods post to the same endpoint.
        pam.put("ecsId", CookieHttpUtils.getEcsId());

        CookieHttpUtils.getClient().post("https://www.shop.example/dubbo_api/user/retrievePwd/resetPassword", pam, new ResetPasswordHandler(this, response, httpCallBack));

    }

    /**
     * 用户修改密码（不带EcsId）
     *
     * @param newPassword     新密码
     * @param confirmPassword 确认密码
     * @param username        用户名
     * @param uid             用户id
     * @param flagId          标识
     * @param httpCallBack 回调
     */
    public void resetPasswordWithoutEcs(String newPassword, String confirmPassword, String username, String uid, String flagId, HttpCallBack httpCallBack) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        RequestParams pam = new RequestParams();
        pam.put("newPassword", newPassword);
        pam.put("confirmPassword", confirmPassword);
        pam.put("username", username);
        pam.put("uid", uid);


        // Uses ResetPasswordNoEcsHandler, which differs from ResetPasswordHandler only in the
        // message it sets when the body is not JSON.
        CookieHttpUtils.getClient().post("https://www.shop.example/dubbo_api/user/retrievePwd/resetPassword", pam, new ResetPasswordNoEcsHandler(this, response, httpCallBack));

    }
}
