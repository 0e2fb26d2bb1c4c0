/*
 * Builds request URLs for the category catalogue, goods lists, latest price and sales figures, and
 * property filter lists, then sends them through CookieHttpUtils with a handler that reports to
 * the caller's HttpCallBack. Catalogue and goods-list results are looked up first in an MLLCache
 * named "category". A hit is returned at once with isFromCache set to 1; otherwise the handler
 * parses the reply, and for the catalogue and loadGoodsList it also fills the cache. Every
 * ResponseBean carries the caller's flagId.
 */
package com.solnerio.apis.mllcategory;

import android.content.Context;

import com.solnerio.apis.mllcategory.bean.GoodsSortBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.Logger2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CategoryApi {
    /**
     * Used only by loadGoodsList. Being a field, its value is kept between calls on the same
     * instance.
     */
    private String url;
    /**
     * Package-visible so the response handlers can write entries into the same cache.
     */
    final MLLCache cache;

    public CategoryApi(Context context) {
        this.cache = MLLCache.get(context, "category");
    }

    public void getCategory(final String flagId, final HttpCallBack callBack) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;

        String url = "http://www.homestore.example/solr_api/solr-manage/catalog/";

        // The key is the request URL and must equal the literal CategoryResponseHandler stores
        // under, or the cache never hits.
        GoodsSortBean bean = (GoodsSortBean) cache.getAsObject(url);

        if (bean != null) {
            response.data = bean;
            response.isFromCache = 1;
            callBack.onSuccess(response);
        } else {
            CookieHttpUtils.getAllowingRedirects(url, null, new CategoryResponseHandler(this, response, callBack));
        }
    }

    /**
     * 获取商品列表的方法
     *
     * @param parame     参数
     * @param flag       标识参数的个数
     * @param flagId     标识id
     * @param isFromDrey 是否是直接的输入框的内容,即isFromDrey==true代表是
     */
    public void getGoodsList(final String parame, final String flag, final String flagId, final boolean isFromDrey, final HttpCallBack callback) {
        // An empty parame ends the call without invoking the callback.
        if (!"".equals(parame)) {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;
            String url = "";
            if (flag.equals("oneParame") && isFromDrey == false) {
                if (parame.contains("app_json")) {
                    url = "http://m.homestore.example/" + parame;
                } else {
                    url = "http://m.homestore.example/app_json" + parame;
                }
            } else if (flag.equals("oneParame") && isFromDrey == true) {
                url = "http://m.homestore.example/app_json/category-9999/?keywords=" + parame;
            } else if (flag.equals("nullParame")) {
                url = "";
            }
            Logger2.logVerbose("url", url);
            // The lookup uses the URL before encoding. The handlers used by this method never
            // write the cache.
            Object object = cache.getAsObject(url + "goodsList");
            if (object != null) {
                response.data = object;
                response.isFromCache = 1;
                callback.onSuccess(response);
            } else {
                // Only the run starting at the first CJK ideograph is URL-encoded, up to the next
                // '&' or the end. For "...?keywords=<ideographs>&page=2", the keywords value is
                // encoded as UTF-8 and "&page=2" is kept unchanged.
                Pattern p3 = Pattern.compile("[\\u4e00-\\u9fa5]");
                Matcher m2 = p3.matcher(url);
                if (m2.find()) {
                    String s2 = m2.group();
                    try {
                        int start = url.indexOf(s2);
                        int end = url.indexOf('&', start);
                        if (end < 0) {
                            end = url.length();
                        }
                        String b = url.substring(start, end);
                        String c = url.substring(0, start);
                        c = c + URLEncoder.encode(b, "UTF-8") + url.substring(end);
                        url = c;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }

                // URLs containing both "-p" and "ajax=1" are parsed as GoodsBean.GoodslistModule
                // and delivered whole. Any other URL goes to GoodsBeanResponseHandler, which
                // delivers only the list.
                if (url.contains("-p") && url.contains("ajax=1")) {
                    CookieHttpUtils.get(url, new GoodsListResponseHandler(this, flagId, callback, response));
                } else {
                    CookieHttpUtils.get(url, new GoodsBeanResponseHandler(this, flagId, callback));
                }
            }

        }

    }

    /**
     * 获取商品列表的方法
     *
     * @param parame 参数
     * @param flag   标识参数的个数
     * @param flagId 标识id
     */
    public void loadGoodsList(final String parame, final String flag, final String flagId, final HttpCallBack callback) {
        if (!"".equals(parame)) {
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;

            // Always builds a keyword search. When flag matches neither string, the field keeps
            // the value of the previous call.
            if (flag.equals("oneParame")) {
                url = "http://m.homestore.example/app_json/category-9999/?keywords=" + parame;
            } else if (flag.equals("nullParame")) {
                url = "";
            }
            // key captures the URL before encoding, so the entry CachedGoodsListResponseHandler
            // writes matches the lookup here.
            String key = url;
            Logger2.logVerbose("url", url);
            Object object = cache.getAsObject(key + "goodsList");
            if (object != null) {
                response.data = object;
                response.isFromCache = 1;
                callback.onSuccess(response);
            } else {

                Pattern p3 = Pattern.compile("[\\u4e00-\\u9fa5]");
                Matcher m2 = p3.matcher(url);
                // Unlike getGoodsList, everything from the first ideograph to the end of the URL
                // is encoded, including any later '&' or '='.
                if (m2.find()) {
                    String s2 = m2.group();
                    try {
                        int start = url.indexOf(s2);
                        String b = url.substring(start, url.length());
                        String c = url.substring(0, start);
                        c = c + URLEncoder.encode(b, "UTF-8");
                        url = c;
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
                CookieHttpUtils.get(url, new CachedGoodsListResponseHandler(this, flagId, callback, key));
            }
        }
    }

    public void getLastPriceSales(final String flagId, final String salesId, final HttpCallBack callBack) {
        ResponseBean response = new ResponseBean();
        response.flagId = flagId;
        // salesId is appended without encoding, and the result is never cached.
        String url = "http://www.homestore.example/mem_ajax/?act=sales_num_ids&type=price|sale_num&id=" + salesId;
        Logger2.logVerbose("getLastPriceSales", salesId);

        CookieHttpUtils.get(url, new LastPriceSalesResponseHandler(this, response, callBack));
    }

    /**
     * 获取2级页面属性列表的方法
     */
    public void getPropertyList(final String secondUrl, final String flagId, final HttpCallBack callback) {
        // Null and empty input both return without calling the callback.
        if (secondUrl == null) {
            return;
        }
        if (!"".equals(secondUrl)) {
            final String newurl = secondUrl.substring(1, secondUrl.length());
            ResponseBean response = new ResponseBean();
            response.flagId = flagId;

            String url = "";
            if (newurl.contains("?")) {
                url = newurl + "&propertyList=1";
            } else {
                url = newurl + "?propertyList=1";
            }
            if (url.contains("category-9999")) {
                url = "http://m.homestore.example/app_json/" + url;

            } else {
                url = "http://m.homestore.example/" + url;

            }
            CookieHttpUtils.get(url, new PropertyListResponseHandler(this, flagId, callback));
        }
    }
}
