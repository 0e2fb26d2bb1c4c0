/*
 * Handles the collection-list reply by reading it twice. parseGoodsList first builds the goods
 * items from the keyed goods_list object, then Gson maps the whole body to GoodsToCollectListBean
 * for everything else. The hand-built items are assigned to glist, and the result reaches the
 * caller's HttpCallBack in the shared ResponseBean. Any exception along the way goes to onError
 * with a fixed message.
 */
package com.solnerio.apis.mllcollect;

import com.google.gson.Gson;
import com.loopj.android.http.TextHttpResponseHandler;
import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;

import org.apache.http.Header;
import org.apache.http.HttpStatus;

class GetCollectListCallback extends TextHttpResponseHandler {
    final ResponseBean response;
    final HttpCallBack callback;
    final CollectApi api;

    GetCollectListCallback(CollectApi api, ResponseBean response, HttpCallBack callback) {
        this.api = api;
        this.response = response;
        this.callback = callback;
    }
    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        Logger2.logVerbose("getGoodsToCollectList response", responseString);
        if (statusCode == HttpStatus.SC_OK) {
            try {
                // This runs first. A body that is not a JSON object, or an entry without
                // price_type or sales_popular, throws here and ends in onError before Gson runs.
                ArrayList<GoodsToCollectListBean.GoodslBean> goodsLists = api.parseGoodsList(responseString);
                Gson gson = UILApplication.getInstance().gson;
                // An empty body never reaches this line, since parseGoodsList already throws on
                // it.
                GoodsToCollectListBean result = gson.fromJson(responseString, GoodsToCollectListBean.class);
                GoodsToCollectListBean.GoodsListBean goods_list = result.goods_list;
                if (goods_list == null) {
                    goods_list = new GoodsToCollectListBean.GoodsListBean();
                }
                // glist is overwritten with the list from parseGoodsList, whatever Gson put there.
                goods_list.glist = goodsLists;
                response.data = result;
                callback.onSuccess(response);
            } catch (Exception e) {
                response.code = statusCode;
                response.errorMsg = "服务器返回数据异常,请稍后重试";
                response.headers = headers;
                callback.onError(response);
            }
        } else {
            response.code = statusCode;
            response.errorMsg = "服务器返回数据异常,请稍后重试";
            response.headers = headers;
            callback.onError(response);
        }
    }


    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        response.code = statusCode;
        // Transport failures carry the raw text as the message.
        response.errorMsg = responseString;
        response.headers = headers;
        callback.onError(response);
    }
}
