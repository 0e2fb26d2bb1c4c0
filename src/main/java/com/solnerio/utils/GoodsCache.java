package com.solnerio.utils;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;

/**
 * Hands the goods being viewed to the screens opened from the goods page (the style chooser),
 * which read it instead of an intent extra.
 */
public class GoodsCache {

    private static final GoodsCache instance = new GoodsCache();

    private GoodsDetaileInfoBean goodsInfo;

    public static GoodsCache getInstance() {
        return instance;
    }

    public void setGoodsInfo(GoodsDetaileInfoBean goodsInfo) {
        this.goodsInfo = goodsInfo;
    }

    public GoodsDetaileInfoBean getGoodsInfo() {
        return goodsInfo;
    }

    public void release() {
        goodsInfo = null;
    }
}
