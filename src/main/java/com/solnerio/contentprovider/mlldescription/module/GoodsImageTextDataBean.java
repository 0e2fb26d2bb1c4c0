/*
 * Flattened snapshot of a GoodsDetaileInfoBean for the image-text view. The constructor copies
 * ids, name, link, cart and sale flags, the limit and the detail sections, and keeps only the
 * first app image.
 */
package com.solnerio.contentprovider.mlldescription.module;

import android.support.annotation.NonNull;

import com.solnerio.apis.BaseBean;

import java.util.List;
import java.util.Map;

public class GoodsImageTextDataBean extends BaseBean {
    /**
     * These defaults match the detail bean's, but the constructor always overwrites number, toCart
     * and alimit from its source.
     */
    public int number = 1;
    public boolean toCart = true;
    public int alimit = -1;
    public String id;
    public String url;
    public String appImg;
    public String name;
    public boolean dingzhi;
    public boolean xiajia;
    public boolean zhuangong;
    public boolean tuangou;
    /**
     * 无货状态  区别配送方式
     */
    public String wuhuo;
    public List<Map<String, String>> tuwenxiangqing;
    public String isCanBuy;
    public String exprButtonDesc;

    public GoodsImageTextDataBean(@NonNull GoodsDetaileInfoBean data) {
        id = data.id;
        number = data.number;
        exprButtonDesc = data.exprButtonDesc;
        zhuangong = data.zhuangong;
        tuangou = data.tuangou;
        toCart = data.toCart;
        isCanBuy = data.isCanBuy;
        dingzhi = data.dingzhi;
        xiajia = data.xiajia;
        wuhuo = data.wuhuo;
        alimit = data.alimit;
        url = data.url;
        name = data.name;
        // The source's appImg starts empty rather than null, so this guards get(0); with no images
        // appImg here stays null.
        if (!data.appImg.isEmpty()) {
            appImg = data.appImg.get(0);
        }

        // The list reference is shared, not copied, so later edits to it show in both beans.
        tuwenxiangqing = data.tuwenxiangqing;
    }
}
