package com.solnerio.utils;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;

/**
 * Hands the goods being viewed from the goods page to the style chooser, which releases it when it
 * closes.
 */
public class GoodsCache {

    private static final GoodsCache INSTANCE = new GoodsCache();

    private GoodsDetaileInfoBean goodsInfo;

    public static GoodsCache getInstance() {
        return INSTANCE;
    }

    public GoodsDetaileInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void setGoodsInfo(GoodsDetaileInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public void release() {
        goodsInfo = null;
    }
}
