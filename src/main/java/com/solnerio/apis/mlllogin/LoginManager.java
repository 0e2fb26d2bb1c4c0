/*
 * Singleton wrapper around a Retrofit LoginService for password login, image and SMS captcha, and
 * creating a customer-service account. Each method returns an rx Observable, and with Retrofit's
 * rx adapter no HTTP call is made until it is subscribed. Relative paths resolve against
 * RetrofitClient's base URL, while the absolute URLs in the annotations override it.
 * createCustomer maps a logged-in SecurityCodeBean into a CustomerCreateParam.
 */
package com.solnerio.apis.mlllogin;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.solnerio.apis.CommBean;
import com.solnerio.apis.RetrofitClient;
import com.solnerio.apis.mlllogin.bean.MllChatUserInfo;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.evtevia.entity.CustomerCreateParam;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * @note 登录管理器，负责具体的登录业务实现
 */
public class LoginManager {
    /**
     * Built once in the private constructor and shared by every call through the singleton.
     */
    private LoginService service;

    @NonNull
    private static LoginManager instance = null;

    public static LoginManager getInstance() {
        // Created on the first call and then reused for the life of the process.
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    private LoginManager() {
        service = RetrofitClient.createService(LoginService.class);
    }

    /**
     * @note 登录
     */
    public Observable<SecurityCodeBean> login(String userName, String password,
                                              String verify, boolean autoLogin,
                                              String captcha, String token) {
        // Same rule as LoginApi2.login: no mobile captcha selects "web".
        String handler = TextUtils.isEmpty(captcha) ? "web" : "app";
        // Arguments are positional; the @Field annotations, not the Java parameter names in
        // LoginService, decide which form field each value fills.
        return service.login(
                userName, handler, password, "android", verify, autoLogin,
                captcha, "android", "", token);
    }

    public Observable<ResponseBody> getCaptcha() {
        // Returns the raw body, which the subscriber must read and close as OkHttp requires.
        return service.getCaptcha();
    }

    public Observable<CommBean> sendCaptcha(String phonenumber, String key, String secrity, String timestamp) {
        // Unlike CaptchaRequestTask, no businessType is sent, and the caller must supply the key
        // index, signature and timestamp as strings.
        return service.sendCaptcha(phonenumber, "android", key, secrity, timestamp);
    }


    // 注册客服系统账号
    public Observable<Object> createCustomer(SecurityCodeBean userInfo) {
        String genderType = "";
        // parseInt throws NumberFormatException when sex is null or not numeric, before any
        // request is built; 0, 1 and any other value each choose a branch.
        int gender = Integer.parseInt(userInfo.sex);
        if (gender == 0) {
            genderType = "";
        } else if (gender == 1) {
            genderType = "";
        } else {
            genderType = "";
        }

        MllChatUserInfo mllChatUserInfo = new MllChatUserInfo();
        mllChatUserInfo.setAvatarImgPath("http://image.shop.example/zximages/" + userInfo.avatar);
        mllChatUserInfo.setPlatformAccount("");
        mllChatUserInfo.setGender(genderType);
        mllChatUserInfo.setMobile(userInfo.mobile_phone);
        mllChatUserInfo.setName(userInfo.userName);
        mllChatUserInfo.setUserId(userInfo.user_id);
        mllChatUserInfo.setQq("");
        mllChatUserInfo.setAddress("");

        // 创建客服系统参数
        CustomerCreateParam createParam = new CustomerCreateParam();
        createParam.setUserId(userInfo.user_id);
        createParam.setName(userInfo.userName);
        // A null avatar produces the text "null" at the end of the URL.
        createParam.setAvatarImgPath("http://image.shop.example/zximages/" + userInfo.avatar);
        createParam.setSourcePlatformIdentity("");
        createParam.setSourcePlatformType("app");
        createParam.setGender(genderType);
        // Only createParam is sent, as the JSON request body.
        return service.createCustomer(createParam);
    }

    /**
     * Retrofit generates the implementation; each method describes one HTTP call, and its
     * annotations set the method, URL and parameter encoding.
     */
    interface LoginService {

        @FormUrlEncoded
        @POST("https://m.homestore.example/dubbo_api/user/login/login_ajax")
        Observable<SecurityCodeBean> login(
                @Field("username") String userName,
                @Field("handler") String captcha,
                @Field("password") String mobileCode,
                @Field("appId") String autoLogin,
                @Field("captcha") String verifyCode,
                @Field("autoLogin") boolean passWord,
                @Field("mobileCaptcha") String captchaType,
                @Field("captchaType") String loginType,
                @Field("loginType") String token,
                @Field("token") String mToken
        );


        /**
         * Get captcha
         */
        @GET("solr_api/captcha/getCaptcha.do")
        Observable<ResponseBody> getCaptcha();


        /**
         * Send captcha to phone
         *
         * @return response body wrapper
         */
        @GET("solr_api/captcha/mobileCaptcha/create_send_captcha.do?")
        Observable<CommBean> sendCaptcha(@Query("phoneNumber") String phoneNumber,
                                         @Query("captchaType") String captchioaType,
                                         @Query("key") String key,
                                         @Query("secrity") String secrity,
                                         @Query("timestamp") String timestamp);


        // 注册客服信息
        @POST("http://chat.shop.example/v2/api/customer")
        Observable<Object> createCustomer(@Body CustomerCreateParam createParam);
    }
}
