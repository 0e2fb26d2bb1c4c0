/*
 * Named TypeToken subclass that fixes the type as List<GoodsRecommendBean> for Gson array parsing;
 * its constructor stores the handler that creates it.
 */
package com.solnerio.apis.mlldescription;

import com.google.gson.reflect.TypeToken;
import com.solnerio.apis.mlldescription.bean.GoodsRecommendBean;

import java.util.List;

class GoodsRecommendTypeToken extends TypeToken<List<GoodsRecommendBean>> {
    final GoodsRecommendResponseHandler goodsRecommendResponseHandler;

    GoodsRecommendTypeToken(GoodsRecommendResponseHandler goodsRecommendResponseHandler) {
        this.goodsRecommendResponseHandler = goodsRecommendResponseHandler;
    }
}
