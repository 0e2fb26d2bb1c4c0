/*
 * Handles the goods-info HTTP reply. On success it stores the result on the activity and sends a
 * product message built from its image, URL and names; on error it sends one that carries only the
 * fallback URL.
 */
package com.solnerio.ui.mllmessage;

import android.text.TextUtils;

import com.solnerio.contentprovider.mlldescription.module.GoodsInfoModulebean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class GoodsInfoCallback implements HttpCallBack {
    final ChatActivity activity;
    final String tag;
    final String fallbackUrl;

    GoodsInfoCallback(ChatActivity activity, String tag, String fallbackUrl) {
        this.activity = activity;
        this.tag = tag;
        this.fallbackUrl = fallbackUrl;
    }

    @Override
    public void onSuccess(ResponseBean response) {
        // The cast assumes the response data is a GoodsInfoModulebean; the stored goodsInfo is
        // also read later by ShareClickListener.
        activity.goodsInfo = (GoodsInfoModulebean) response.data;

        String imgUrl = "";
        // An empty goods_img leaves the image URL as the empty string; a path that lacks the image
        // host gets it prefixed, e.g. "a.jpg" becomes the host followed by "a.jpg".
        if (!TextUtils.isEmpty(activity.goodsInfo.goods_img)) {
            imgUrl = activity.goodsInfo.goods_img.contains("http://image.shop.example/") ? activity.goodsInfo.goods_img : "http://image.shop.example/" + activity.goodsInfo
                    .goods_img;
        }
        // Brand in brackets, followed by style and goods name joined with no separator.
        String descString = "[" + activity.goodsInfo.brand_name + "]" + activity.goodsInfo.style_name + activity.goodsInfo.goods_name;
        activity.sendProductMessage(imgUrl, "http://www.shop.example" + activity.goodsInfo.goods_url, descString, tag);
    }

    @Override
    public void onError(ResponseBean response) {
        activity.sendProductMessage(null, fallbackUrl, null, null);
    }
}
