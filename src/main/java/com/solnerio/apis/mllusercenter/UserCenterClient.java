/*
 * Sends the app's user-center HTTP requests: order count, alias saving, avatar upload, feedback,
 * logout and wallet balance. Each public method creates a new ResponseBean, tags it with the
 * caller's flagId except in getWalletInfo, builds the URL and form parameters, and sends them
 * through CookieHttpUtils with a handler class from this package. Results reach the caller only
 * through the given HttpCallBack, several handlers reporting errors via notifyError, and
 * LogoutHandler calls clearCookies once a logout reply parses.
 */
package com.solnerio.apis.mllusercenter;

import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.solnerio.apis.PersistentCookieStoreForOkhttp3;
import com.solnerio.apis.mllusercenter.module.FeedbackBean;
import com.solnerio.contentprovider.CityCookieManager;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;

import org.apache.http.Header;

/**
 * UserCenterClient
 */
public class UserCenterClient {

    /**
     * 获取订单信息
     *
     * @param userID
     */
    public void getOrderCount(String flagId, String userID, final HttpCallBack callback) {
        // A new bean per call keeps requests from sharing result state; flagId comes back on the
        // bean the callback receives.
        final ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        // userID is concatenated into the query string and sent exactly as given.
        String url = "http://m.shop.example/mob_api/app_order?api=app&func=getCount&userId=" + userID;
        // OrderInfoHandler expects a JSON envelope with error, result and msg fields.
        CookieHttpUtils.get(url, new OrderInfoHandler(this, bean, callback));
    }

    /**
     * 设置会员别名
     * @param alias            别名
     */
    public void saveBasicInfo(String alias, String flagId, final HttpCallBack callback) {
        final ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        RequestParams requestParams = new RequestParams();
        String url = "http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info";
        // The alias travels as a form field of the POST, and MessageHandler2 parses the reply.
        requestParams.put("alias", alias);

        CookieHttpUtils.getClient().post(url, requestParams, new MessageHandler2(this, bean, callback));
    }

    /**
     * 保存基本信息
     */
    public void saveNameAndAlias( String regSource,String refPhone, String flagId,final HttpCallBack callback) {
        final ResponseBean bean = new ResponseBean();
        // Posts to the same endpoint as saveBasicInfo, but the reply goes to MessageFormHandler,
        // which logs the body and reports errors through notifyError.
        String url = "http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info";
        RequestParams params = new RequestParams();
        params.put("", regSource);
        // refPhone is sent under the alias field name.
        params.put("alias",refPhone );
        bean.flagId = flagId;
        CookieHttpUtils.getClient().post(url, params, new MessageFormHandler(this, bean, callback));
    }

    /**
     * 上传头像
     */
    public void changeAvatar(String flagId, String userId, String imgName, String imgFiles, final HttpCallBack callback) {
        final ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        RequestParams params = new RequestParams();
        // retype=rejson accompanies every upload, and MessageImageHandler reads the reply as a
        // MessageImgBean JSON body.
        params.put("retype", "rejson");
        params.put("", userId);
        params.put("", imgName);
        params.put("", imgFiles);
        CookieHttpUtils.getClient().post("http://zx.shop.example/user.html?act=changeAvatar", params, new MessageImageHandler(this, bean, callback));
    }

    /**
     * 提交反馈
     *
     * @param phoneNumber 手机号
     * @param feedback    反馈实体
     * @param flagId      flagId
     * @param callback    接口回调
     */
    public void sendFeedback(final String phoneNumber, final FeedbackBean feedback, final String flagId, final HttpCallBack callback) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;

        String url = "http://m.shop.example/add_message/";

        RequestParams params = new RequestParams();
        // username takes phoneNumber while phone comes from the feedback bean, so the two values
        // are independent.
        params.put("username", phoneNumber);
        // feedback is dereferenced for every remaining field, so it must not be null.
        params.put("phone", feedback.phone);
        params.put("msg_type", feedback.msg_type);
        params.put("msg_title", feedback.msg_title);
        params.put("msg_content", feedback.msg_content);
        params.put("email", feedback.email);

        CookieHttpUtils.getClient().post(url, params, new FeedbackHandler(this, responseBean, callback));
    }

    /**
     * 退出Api
     *
     * @param flagId
     * @param callback
     */
    public void logout(String flagId, final HttpCallBack callback) {
        final ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        // Logout is a parameterless GET sent through getAllowingRedirects; cookies are cleared
        // later by LogoutHandler, not here.
        CookieHttpUtils.getAllowingRedirects("http://m.shop.example/user/?act=logout", null, new LogoutHandler(this, bean, callback));
    }

    /**
     * 清空cookie
     *
     * @param headers
     */
    final void clearCookies(final Header[] headers) {
        // Empties three cookie stores in turn, first the OkHttp3 persistent store, then the
        // WebView CookieManager, then the async-http PersistentCookieStore.
        PersistentCookieStoreForOkhttp3.getInstance().clearAll();
        // On older Android releases a CookieSyncManager must be created before the WebView
        // CookieManager is used.
        CookieSyncManager.createInstance(UILApplication.getInstance().getApplicationContext());
        CookieManager cookieManager = CookieManager.getInstance();
        // Cookie acceptance stays switched on, so the WebView can store new cookies after the
        // wipe.
        cookieManager.setAcceptCookie(true);
        cookieManager.removeAllCookie();
        // A new store over the application context works on the cookies the async-http library
        // persists, so clearing it removes that saved state.
        PersistentCookieStore store = new PersistentCookieStore(UILApplication.getInstance().getApplicationContext());
        store.clear();
        // Region cookies are synced only after all three stores are wiped, so whatever this call
        // writes is not removed again.
        CityCookieManager.syncRegionCookies();
    }
    /**
     * Writes an error into the bean and calls callback.onError. The code is always overwritten,
     * but message, headers and exception are written only when present, so an empty msg or a null
     * exception keeps what the bean held before. Example: notifyError(bean, 500, h, "", null, cb)
     * sets code 500 and headers h and leaves errorMsg and throwable unchanged. A null bean or
     * callback drops the error with no notification.
     */
    final void notifyError(ResponseBean bean, int code, Header[] headers, String msg, Throwable exception, HttpCallBack callback) {
        if (bean == null || callback == null)
            return;

        bean.code = code;
        if (!TextUtils.isEmpty(msg))
            bean.errorMsg = msg;

        if (headers != null)
            bean.headers = headers;

        if (exception != null)
            bean.throwable = exception;

        callback.onError(bean);
    }

    /**
     * 查询钱包余额
     */
    public void getWalletInfo(String userId, final HttpCallBack callback) {
        final ResponseBean bean = new ResponseBean();
        // userId is appended to the query string unchanged.
        String url = "http://m.shop.example/user/?act=wallet&api=app&userId=" + userId;
        // WalletHandler expects a JSON envelope whose result field holds the balance data.
        CookieHttpUtils.get(url, new WalletHandler(this, bean, callback));
    }
}
