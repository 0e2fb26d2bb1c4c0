/*
 * Client for the home screen endpoints. Each public method builds a fresh ResponseBean tagged with
 * the caller's flagId. It then either answers from the "home" MLLCache or starts an async request
 * through CookieHttpUtils with a handler class from this package. Those handlers use this object's
 * gson, cache and notifyError, parse the reply, may write it back to the cache, and finish through
 * the same HttpCallBack. On a cache hit the method sets isFromCache to 1 and calls onSuccess
 * before it returns. On a miss it returns at once and the handler calls back later. Some methods,
 * such as getUpdates and getNpzx, never read the cache.
 */
package com.solnerio.apis.mllhome;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CryptoUtils;
import com.solnerio.utils.Logger2;

import java.util.Date;
import java.util.Random;

import org.apache.http.Header;

public class HomeApi {

    /**
     * Package-private so the handlers can parse replies with it; it is the application-wide
     * instance taken from UILApplication, not one built here.
     */
    final Gson gson;
    /**
     * Package-private because handlers such as YouLikeHandler write parsed replies into it; the
     * public methods only read it.
     */
    MLLCache cache;

    public HomeApi(Context context) {
        // Both fields come from shared sources: the cache is obtained by the name "home" and the
        // Gson from the UILApplication singleton.
        cache = MLLCache.get(context, "home");
        gson = UILApplication.getInstance().gson;
    }

    private static final String exprListCity = "http://www.homestore.example/mll_api/api/exprListCity";

    /**
     * 获取地级市列表
     *
     * @param flagId
     * @param callback
     */
    public void getCityList(String flagId, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // Fixed key with no parameter, so there is one cached city list for every caller; a hit
        // returns the stored object as is.
        String cacheKey = exprListCity + "CacheKey";
        Object data = cache.getAsObject(cacheKey);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            CookieHttpUtils.getAllowingRedirects(exprListCity, null, new CityListHandler(this, response, callback));
        }
    }

    private static final String exprList = "http://www.homestore.example/mll_api/api/expr_location";

    /**
     * 根据城市id获取所有的区域列表
     *
     * @param cityId
     * @param flagId
     * @param callback
     */
    public void getExprLocation(String cityId, String flagId, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        // Per-city key built from the exprListCity prefix, "CacheKey" and the city id, e.g. cityId
        // "12" gives exprListCity + "CacheKey12".
        String cacheKey = exprListCity + "CacheKey" + cityId;
        // Read as a JSON string rather than an object, so a hit must be re-parsed with
        // ExprListTypeToken to get back the typed list.
        String cacheStr = cache.getAsString(cacheKey);
        if (cacheStr != null) {
            try {
                response.data = gson.fromJson(cacheStr, new ExprListTypeToken(this).getType());
                response.isFromCache = 1;
                callback.onSuccess(response);
                // Returning here is what stops a successful cache hit from also sending the
                // request below; the request reuses the same response object.
                return;
            } catch (Exception e) {
                // unreadable cache entry: fall back to the network request
            }
        }
        RequestParams params = new RequestParams();
        params.put("cityId", cityId);
        CookieHttpUtils.getAllowingRedirects(exprList, params, new ExprListCacheHandler(this, cityId, response, callback));
    }

    /**
     * Always goes to the network with the ad code fixed in the URL; nothing is read from the
     * cache.
     */
    public void getLtbdAd(String flagId, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        String url = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=mllapp_ltbd400";

        CookieHttpUtils.getAllowingRedirects(url, null, new LtbdAdHandler(this, response, callback));
    }

      private static final String exprIndex = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khapp_syjdt";
    public void getAdPositionByCityId(String cityId, String flagId, HttpCallBack callback) {
        // Logged before the cache check, so it appears on cache hits too.
        Logger2.logVerbose("getAdPositionByCityId", "url=" + exprIndex + "&city_id=" + cityId);

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // The cache key and the request URL are built differently: the key is exprIndex +
        // "CacheKey" + cityId, while the request appends "&city_id=" to exprIndex, whose query
        // string already holds ad_code.
        String cacheKey = exprIndex + "CacheKey" + cityId;
        Object data = cache.getAsObject(cacheKey);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            String url = exprIndex + "&city_id=" + cityId;
            CookieHttpUtils.getAllowingRedirects(url, null, new AdPositionHandler(this, response, callback));
        }
    }
    private static final String suggestionUrl = "http://m.homestore.example/suggestion/";

    /**
     * Cache hit returns at once; on a miss the lower-cased keyword is sent by POST through the
     * shared client, and CategoryKeywordsHandler gets the keyword as given.
     */
    public void getSuggestions(String keyword, String flagId, HttpCallBack callback) {

        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // Read under the keyword exactly as passed, so "Sofa" and "sofa" look up different entries
        // even though both send "sofa".
        Object data = cache.getAsObject(suggestionUrl + "CacheKey" + keyword);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            RequestParams params = new RequestParams();
            params.put("",keyword.toLowerCase());
            params.put("from","app");
            CookieHttpUtils.getClient().post(suggestionUrl, params, new CategoryKeywordsHandler(this, keyword, response, callback));
        }
    }

    private static final String wordAnalysisUrl = "http://www.homestore.example/solr_api/analysis/";

    /**
     * Same cache-then-POST pattern as getSuggestions, keyed by wordAnalysisUrl + "CacheKey" +
     * word; the word is sent unchanged as the word parameter.
     */
    public void getWordAnalysis(final String word, String flagId, HttpCallBack callback) {
        final ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        Object data = cache.getAsObject(wordAnalysisUrl + "CacheKey" + word);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            RequestParams params = new RequestParams();
            params.add("word", word);
            CookieHttpUtils.getClient().post(wordAnalysisUrl, params, new SearchKeyWordHandler(this, response, word, callback));
        }
    }

    private static final String appIndex = "http://m.homestore.example/app";

    /**
     * Never cached. It sends userid when a user id is given, otherwise is_null=is_null, with a
     * fixed page size of 20 and the caller's startPage.
     */
    public void getUserAppList(String flagId, String userId, String startPage, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        RequestParams params = new RequestParams();
        if (TextUtils.isEmpty(userId)) {
            params.put("is_null", "is_null");
        } else {
            params.put("userid", userId);
        }
        params.put("pageSize", "20");
        params.put("startPage", startPage);
        CookieHttpUtils.getAllowingRedirects(appIndex, params, new YouLikeHandler2(this, resp, callback));
    }

    /**
     * 获取商品详情推荐的商品列表
     *
     * @param goodsId
     * @param flagId
     * @param callback
     */
     private static final String goodsTuijian = "http://www.homestore.example/mll_api/api/new_goodsTuijian";

    public void getGoodsRecommend(String goodsId, String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        // The full request URL doubles as the cache key, so each goods id has its own entry;
        // MyListHandler is handed the same url.
        String url = goodsTuijian + "?goods_id=" + goodsId;
        Object data = cache.getAsObject(url);
        if (data != null) {
            resp.data = data;
            resp.isFromCache = 1;
            callback.onSuccess(resp);
        } else {
            CookieHttpUtils.getAllowingRedirects(url, null, new MyListHandler(this, resp, url, callback));
        }
    }

    public void getYouLike(String flagId, String goodsId, String pageSize, String startPage, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        // pageSize and startPage are concatenated as given, so every page of every goods id has
        // its own cache entry; the same url is passed to YouLikeHandler as its cacheKey.
        String url = appIndex + "?goods_id=" + goodsId + "&pageSize=" + pageSize + "&startPage=" + startPage;
        Object data = cache.getAsObject(url);

        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            CookieHttpUtils.getAllowingRedirects(url, null, new YouLikeHandler(this, response, url, callback));
        }
    }

    public void getBlankUrlData(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;

        Object data = cache.getAsObject("");
        if (data != null) {
            resp.data = data;
            resp.isFromCache = 1;
            callback.onSuccess(resp);
        } else {
            CookieHttpUtils.getAllowingRedirects("", null, new HomeFloorHandler(this, resp, callback));
        }
    }

    private static final String shareAdUrl = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=CAPP_share";


    public void getShareAd(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        // Uses CookieHttpUtils.get rather than getAllowingRedirects and never reads the cache.
        CookieHttpUtils.get(shareAdUrl, new HomeFloorListHandler(this, resp, callback));
    }

    /**
     * 秒杀
     *
     * @param flageId
     * @param callback
     */
    private static final String secKillUrl = "http://www.homestore.example/core_api/AppYbj/apigetSecInfo/";

    public void getSecInfo(String flageId, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flageId;
        // The key is the bare URL with no suffix, so one entry serves every caller.
        Object data = cache.getAsObject(secKillUrl);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            CookieHttpUtils.getAllowingRedirects(secKillUrl, null, new SecKillHandler(this, response, callback));
        }
    }

    private static final String imgDetailUrl = "http://www.homestore.example/core_api/AppYbj/apigetImgDetail/";

    public void getImgDetail(String imgId, String flagId, HttpCallBack callback) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        // Per-image key imgDetailUrl + "CacheKey" + imgId; on a miss imgId goes out as img_id and
        // is also handed to XgtDetailHandler.
        Object data = cache.getAsObject(imgDetailUrl + "CacheKey" + imgId);
        if (data != null) {
            response.data = data;
            response.isFromCache = 1;
            callback.onSuccess(response);
        } else {
            RequestParams params = new RequestParams();
            params.put("img_id", imgId);
            CookieHttpUtils.getAllowingRedirects(imgDetailUrl, params, new XgtDetailHandler(this, imgId, response, callback));
        }
    }

    private static final String rscAd = "http://www.homestore.example/mll_api/api/ad_common_api?ad_code=khAPP_rsc";

    public void getRscAd(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        // Single entry keyed by rscAd + "CacheKey"; a miss is fetched and parsed by
        // RscFloorHandler.
        Object data = cache.getAsObject(rscAd + "CacheKey");
        if (data != null) {
            resp.data = data;
            resp.isFromCache = 1;
            callback.onSuccess(resp);
        } else {
            CookieHttpUtils.getAllowingRedirects(rscAd, null, new RscFloorHandler(this, resp, callback));
        }
    }

    /**
     * Shared error path for the handlers: it does nothing unless both response and callback are
     * non-null. The code is always set, while errorMsg, headers and throwable are overwritten only
     * when a non-empty or non-null value is passed, so earlier values survive. For example, a
     * non-200 success passes "" and null and changes only the code and headers.
     */
    final void notifyError(ResponseBean response, int statusCode, Header[] headers, String errorResponse,
                                     Throwable e, HttpCallBack callback) {
        if (response != null && callback != null) {
            response.code = statusCode;
            if (!TextUtils.isEmpty(errorResponse)) {
                response.errorMsg = errorResponse;
            }
            if (headers != null) {
                response.headers = headers;
            }
            if (e != null) {
                response.throwable = e;
            }
            callback.onError(response);
        }
    }

    private static final String checkUrl = "https://m.homestore.example/mll_api/api/ad_common_api?ad_code=app_android_updates";

    public void getUpdates(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;

        // Always a network request to the https endpoint; update checks are never answered from
        // the cache.
        CookieHttpUtils.getAllowingRedirects(checkUrl, null, new ApkUpdateHandler(this, resp, callback));
    }

    private static final String redPacketUrl = "http://m.homestore.example/mob_api/app_nphb";

    public void getNphb(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;

        CookieHttpUtils.getAllowingRedirects(redPacketUrl, null, new RedpacketHandler(this, resp, callback));
    }

    private static final String queryUrl = "http://www.homestore.example/dubbo_api/mll/userBonu/hasReceiveAppGift.do";

    public void hasReceiveGift(String flagId, HttpCallBack callback, String ad_code) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        RequestParams params = new RequestParams();
        // The ad code is sent under the name adcode here, while receiveGift sends it as ad_code.
        params.put("adcode", ad_code);
        CookieHttpUtils.getAllowingRedirects(queryUrl, params, new RedHandler(this, resp, callback));
    }

    private static final String receiveGiftUrl = "http://www.homestore.example/dubbo_api/mll/userBonu/receiveAppGiftNew.do";

    public void receiveGift(String flagId, HttpCallBack callback, String activityType, String userid, String ad_code) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        RequestParams params = new RequestParams();
        params.put("ad_code", ad_code);
        params.put("activityType", activityType);
        params.put("userId", userid);
        CookieHttpUtils.getAllowingRedirects(receiveGiftUrl, params, new RedBeanHandler(this, resp, callback));
    }

    private static final String flowResultUrl = "http://m.homestore.example/mob_api/app_npzx";

    public void getNpzx(String flagId, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        CookieHttpUtils.getAllowingRedirects(flowResultUrl, null, new FlowResultHandler(this, resp, callback));
    }

    /**
     * Posts to the same endpoint as receiveGift, but only activityType and userId are put in the
     * params, and the reply goes to ErrorMsgHandler rather than RedBeanHandler.
     */
    public void receiveGiftNoCode(String flagId, String ad_code, String activityType, String userid, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        RequestParams params = new RequestParams();
        params.put("activityType", activityType);
        params.put("userId", userid);
        CookieHttpUtils.getAllowingRedirects(receiveGiftUrl, params, new ErrorMsgHandler(this, resp, callback));
    }

    // server time from the "Date" response header, local time if the header is missing
    final long parseServerTime(Header[] headers) {
        // The local clock is the default, so it is kept when no header matches.
        long serverTime = System.currentTimeMillis();
        for (Header header : headers) {
            // The name match is case-sensitive, and the loop stops at the first match.
            if ("Date".equals(header.getName())) {
                Date serverDate = new Date(header.getValue());
                serverTime = serverDate.getTime();
                break;
            }
        }
        return serverTime;
    }

    public void validateQrLogin(String flagId, String userId, String token, String userid, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        // sign the request with a randomly picked key from the pool; its 1-based index is sent as keyValue
        int keyIdIndex = new Random().nextInt(AppConstants.encryptionKeyPool.length);
        String keyId = "" + (keyIdIndex + 1);
        // The plaintext is userid, the 1-based key id and token. It is AES-encrypted with the
        // chosen pool key, MD5-hashed, and sent as ecryptstr. For example, index 2 gives keyValue
        // "3" and encrypts with pool entry 2.
        String md5Str = CryptoUtils.md5(CryptoUtils.encryptAes(String.format("userid=%s&key=%s&token=%s", userid, keyId, token), AppConstants.encryptionKeyPool[keyIdIndex]));
        final String validateQR = "https://www.homestore.example/dubbo_api/user/login/validateappQRCodeLogin";
        RequestParams params = new RequestParams();
        params.put("keyValue", keyId);
        params.put("userid", userid);
        params.put("token", token);
        params.put("ecryptstr", md5Str);
        CookieHttpUtils.getAllowingRedirects(validateQR, params, new ErrorMsgReportHandler(this, resp, callback));
    }

    public void loginToWebByQr(String flagId, String token, boolean isAccept, HttpCallBack callback) {
        ResponseBean resp = new ResponseBean();
        resp.flagId = flagId;
        final String loginToWeb = "https://www.homestore.example/dubbo_api/user/login/appQRCodeLoginToWeb";
        RequestParams params = new RequestParams();
        params.put("token", token);
        // The isAccept flag is sent as the login parameter next to the token; nothing is cached,
        // and the reply goes to ErrorMsgStoreHandler.
        params.put("login", isAccept);
        CookieHttpUtils.getAllowingRedirects(loginToWeb, params, new ErrorMsgStoreHandler(this, resp, callback));
    }
}
