/*
 * Requests list, image, detail and like data from the server for the creative feature. Each method
 * takes a caller tag `flagId` and an `HttpCallBack`, and answers through one `ResponseBean`
 * created per call. List, detail and like lookups check the shared `MLLCache` first; on a hit they
 * call `onSuccess` at once on the calling thread, with `isFromCache` set to 1. Otherwise an
 * asynchronous GET through `HttpUtil` fills that same bean. It then stores the parsed result and
 * calls `onSuccess`, or copies status, headers, body and error into the bean and calls `onError`.
 * The cache and Gson instance are set once in the constructor and shared by every call.
 */
package com.solnerio.apis.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.model.bean.ModelDetailBean;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.apis.model.bean.ModelLike;
import com.solnerio.apis.model.bean.ModelListsBean;
import com.solnerio.constant.CacheKey;
import com.solnerio.constant.ServerURL;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.cache.MLLCache;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.HttpUtil;
import com.solnerio.utils.LogerUtil;

import java.util.ArrayList;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/****
 * 网络请求接口(创意家相关网络接口)
 */

public class ModelApi {

    protected final String TAG = "ModelApi";
    /**
     * Opened under the fixed name "MLL_CACHE". Keys are `CacheKey` constants, with the suit or
     * expr id appended for per-item entries.
     */
    private MLLCache mllCache;
    private Context mContext;
    /**
     * Taken from the application singleton, so parsing uses whatever Gson setup is made there.
     */
    private Gson gson;

    /**
     * `UILApplication.getInstance()` must already return the running application when this is
     * built, because its `gson` field is read here.
     */
    public ModelApi(Context mContext) {
        mllCache = MLLCache.get(mContext, "MLL_CACHE");
        this.mContext = mContext;
        gson = UILApplication.getInstance().gson;
    }

    /**
     * The cache key ignores `page` and `size`. Once a stamped list is cached, it is returned for
     * any page: a call for page "2" after page "1" was stored gets page 1's list, and no request
     * is sent.
     */
    public void getModelLists(final String flagId, String page, String size, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        Object object = mllCache.getAsObject(CacheKey.GET_DEMOL_KEY);
        // `instanceof` already rejects null. Any cached value that is not a `ModelListsBean` falls
        // through to the network request.
        if (object != null && object instanceof ModelListsBean) {
            ModelListsBean lists = (ModelListsBean) object;
            // Only the version "1.1" is accepted, which the network path below stamps before
            // storing. An entry with any other or missing version is fetched again.
            if (lists != null && lists.version != null && !"".equals(lists.version) && "1.1".equals(lists.version)) {
                responseBean.data = object;
                responseBean.isFromCache = 1;
                baseDate.onSuccess(responseBean);
                // Returning here means no request is sent. The callback has already run
                // synchronously, before this method returns.
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.put("page", page);
        params.put("size", size);
        String url = ServerURL.SERVER_URL_GET_DEMOL;
        // The reply arrives later in the handler, which fills the same `responseBean` the cache
        // path would have used.
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                try {
                    // The parsed object is thrown away. This line only makes bodies that are not a
                    // JSON object, such as a JSON array or an HTML page, throw `JSONException` and
                    // take the error branch.
                    new JSONObject(response);
                    ModelListsBean lists1 = gson.fromJson(response, ModelListsBean.class);

                    responseBean.data = lists1;
                    // `responseBean.data` points at the same object, so the caller also sees the
                    // stamp. Stamping before `put` lets the next call accept the cached entry.
                    lists1.version = "1.1";
                    // 缓存半小时
                    mllCache.put(CacheKey.GET_DEMOL_KEY, lists1, 1800);
                    baseDate.onSuccess(responseBean);

                } catch (JSONException e) {
                    responseBean.code = statusCode;
                    // On this branch `code` holds the status of a response that did arrive, and
                    // the message is fixed text rather than the body.
                    responseBean.errorMsg = "数据获取失败";
                    responseBean.headers = headers;
                    baseDate.onError(responseBean);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                responseBean.code = statusCode;
                // `errorMsg` carries the raw response body text given to `onFailure`, which may be
                // null.
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                responseBean.throwable = error;
                baseDate.onError(responseBean);
            }
        });
    }

    /**
     * Always goes to the network and never reads the cache, even though the reply is written to
     * it.
     */
    public void getModelImagesById(final String flagId, final String suit_id, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        RequestParams params = new RequestParams();
        params.put("suit_id", suit_id);
        String url = ServerURL.SERVER_URL_GET_DEMOL_IMAGE;
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // A `TypeToken` is needed because a class literal cannot carry the element type of
                // `ArrayList<ModelImages>`, since generics are erased at runtime.
                responseBean.data = UILApplication.getInstance().gson.fromJson(response,
                        new com.google.gson.reflect.TypeToken<ArrayList<ModelImages>>() {
                        }.getType());
                // Stores the raw response text, not the parsed list, under the images key plus
                // `suit_id`.
                mllCache.put(CacheKey.GET_DEMOL_IMAGES_KEY + suit_id, response);
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                responseBean.throwable = error;
                baseDate.onError(responseBean);
            }
        });

    }

    /**
     * Each suit has its own entry. For `suit_id` "42" the key is `GET_DEMOL_DETAIL_KEY` followed
     * by "42".
     */
    public void getModelDetailById(final String flagId, final String suit_id, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        LogerUtil.e("suit_id", suit_id);
        Object object = mllCache.getAsObject(CacheKey.GET_DEMOL_DETAIL_KEY + suit_id);
        if (object != null && object instanceof ModelDetailBean) {
            ModelDetailBean detailBean = (ModelDetailBean) object;
            // As with the list, only an entry stamped "1.1" is returned from cache. Anything else
            // triggers a fresh request.
            if ("1.1".equals(detailBean.version)) {
                responseBean.data = object;
                responseBean.isFromCache = 1;
                baseDate.onSuccess(responseBean);
                return;
            }
        }

        RequestParams params = new RequestParams();
        params.put("suit_id", suit_id);
        String url = ServerURL.SERVER_URL_GET_DEMOL_DETAIL;
        HttpUtil.get(url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                ModelDetailBean detailBean = gson.fromJson(response, ModelDetailBean.class);
                // Stamped before caching so that the next call for this suit is served from the
                // cache.
                detailBean.version = "1.1";
                responseBean.data = detailBean;
                mllCache.put(CacheKey.GET_DEMOL_DETAIL_KEY + suit_id, detailBean);
                baseDate.onSuccess(responseBean);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                responseBean.code = statusCode;
                responseBean.errorMsg = content;
                responseBean.headers = headers;
                responseBean.throwable = error;
                baseDate.onError(responseBean);
            }
        });

    }

    /**
     * Any non-null cached value is accepted, with no type or version check. After one successful
     * fetch for an `exprId`, later calls for it never send the request again while the entry is
     * present.
     */
    public void getModelLike(final String flagId, final String exprId, final HttpCallBack baseDate) {
        final ResponseBean responseBean = new ResponseBean();
        responseBean.flagId = flagId;
        Object object = mllCache.getAsObject(CacheKey.GET_DEMOL_LIKE_KEY + exprId);
        if (object != null) {
            responseBean.data = object;
            responseBean.isFromCache = 1;
            baseDate.onSuccess(responseBean);
        } else {
            RequestParams params = new RequestParams();
            params.put("expr_id", exprId);
            String url = ServerURL.SERVER_URL_GET_DEMOL_LIKE;
            HttpUtil.get(url, params, new TextHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, String response) {
                    ModelLike modelLike = gson.fromJson(response, ModelLike.class);
                    responseBean.data = modelLike;
                    // The parsed `ModelLike` is stored exactly as Gson returned it, with no stamp.
                    mllCache.put(CacheKey.GET_DEMOL_LIKE_KEY + exprId, modelLike);
                    baseDate.onSuccess(responseBean);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                    responseBean.code = statusCode;
                    responseBean.errorMsg = content;
                    responseBean.headers = headers;
                    responseBean.throwable = error;
                    baseDate.onError(responseBean);
                }
            });
        }
    }

}
