/*
 * An HTTP callback that stores a fetched goods detail in the application-wide cache, keyed by the
 * id of the goods it was created for.
 */
package com.solnerio.ui.mlldescription.fragment;

import com.solnerio.contentprovider.mlldescription.module.GoodsAttrBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.ui.UILApplication;

// GoodsDetailCallback：初始化时传入所属的 GoodsFragment 与当前商品 goods。
class GoodsDetailCallback implements HttpCallBack {

    final GoodsFragment fragment;
    final GoodsAttrBean.Goods goods;

    GoodsDetailCallback(GoodsFragment fragment, GoodsAttrBean.Goods goods) {
        this.fragment = fragment;
        this.goods = goods;
    }

    // onSuccess：请求成功时，把返回的 GoodsDetaileInfoBean 以 goods.id 缓存起来。
    @Override
    public void onSuccess(ResponseBean data) {
        // data.data is cast to GoodsDetaileInfoBean, so a successful response must carry that
        // type.
        UILApplication.getInstance().getGoodsDetailCache().put(goods.id, (GoodsDetaileInfoBean) data.data);
    }

    /**
     * Failures are ignored: nothing is cached and no one is notified.
     */
    @Override
    public void onError(ResponseBean data) {

    }
}
