/*
 * Starts the registration calls to the shop's user/register endpoints. checkMobile sends a GET and
 * register sends a form POST, each through CookieHttpUtils, and CheckMobileHandler or
 * RegisterHandler later delivers the outcome to the caller's HttpCallBack. Each call builds a
 * fresh ResponseBean tagged with the caller's flagId so the callback can tell requests apart, and
 * the handler fills it in.
 */
package com.solnerio.apis.mlllogin;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterApi {
    /**
     * Read by both handlers to look up string resources, and by RegisterHandler to store cookies.
     */
    final Context context;

    public RegisterApi(Context context) {
        this.context = context;
    }


    public void checkMobile (String mobile,final String flagId,final HttpCallBack callBack) {

        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // Redirects are followed, and the handler gets this instance so it can reach the context.
        CookieHttpUtils.getAllowingRedirects ("https://www.shop.example/dubbo_api/user/register/checkMobile?mobile_phone=" + mobile, null, new CheckMobileHandler (this, response, callBack));
    }

    /**
     * Builds a SecurityCodeBean from a login-style JSON reply, with error and msg set to fixed
     * values. optString fields fall back to empty text, but a missing "alias", "username" or
     * "appToken" object throws, and any JSONException makes the result null.
     */
    private SecurityCodeBean parseSecurityCode(String jsonStr) {
        SecurityCodeBean codeBean = null;
        try {
            codeBean = new SecurityCodeBean();
            JSONObject json = new JSONObject(jsonStr);
            codeBean.error = "0";
            codeBean.mobile_phone = json.optString("mobilePhone");
            codeBean.avatar = json.optString("avatar");
            codeBean.user_id = json.optString("userId");
            codeBean.sex = json.optString("sex");
            codeBean.alias= json.getString("alias");
            codeBean.msg = "注册成功";
            codeBean.token = json.getJSONObject("appToken").optString("token");
            codeBean.userName = json.getString("username");

        } catch (JSONException e) {
            codeBean = null;
            e.printStackTrace();
        }
        return codeBean;
    }

    public void register (String mobilePhone,String securityCode,String psw,String
            deviceId,final String flagId,final HttpCallBack callBack) {

        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;


        // The form carries the phone, SMS code, password and device id, plus fixed captcha_type
        // and register_origin markers.
        RequestParams params = new RequestParams();
        params.put ("password", psw);
        params.put ("mobile_phone", mobilePhone);
        params.put ("sms_code", securityCode);
        params.put ("captcha_type", "android");
        params.put ("device_id", deviceId);
        params.put ("register_origin", "APP android");

        CookieHttpUtils.getClient().post ("https://www.shop.example/dubbo_api/user/register/app", params, new RegisterHandler(this, response, callBack));
    }

}
