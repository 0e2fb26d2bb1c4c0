/*
 * Common goods fields: names, ids, media links, prices, sale flags and quantity.
 * GoodsDetaileInfoBean extends it with detail data, and GoodsSuitInfoBean keeps a list of it for
 * bundle members.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsBaseInfoBean extends BaseBean {
    /**
     * 商品名称
     */
    public String name;
    /**
     * 品牌名称
     */
    public String brand;
    /**
     * 商品Id
     */
    public String id;
    /**
     * 商品虚拟ID
     */
    public String vid;
    /**
     * 商品vr地址 h5
     */
    public String vr_address;
    /**
     * 商品vr地址 vrimg
     */
    public String vrimg;
    /**
     * 商品副标题
     */
    public String subName;
    /**
     * 商品副标题链接
     */
    public String subNameURL;
    /**
     * 商品销售数量
     */
    public int salesNumber;
    /**
     * 商品抢购结束时间
     */
    public String groupBuyEndTime;
    /**
     * 商品单位
     */
    public String unitname;
    /**
     * Prices are doubles here, while GoodsActivityInfoBean and GoodsCouponInfoBean carry their
     * money values as strings.
     */
    public double shopPrice;
    public double effectPrice;
    /**
     * effectPriceType is a plain string beside effectPrice; GoodsDetaileInfoBean's
     * ActivityPriceCallBack path updates the effect price through the handler.
     */
    public String effectPriceType;
    /**
     * 商品图片地址
     */
    public String url;
    /**
     * 商品风格
     */
    public String style;
    /**
     * 商品高清图
     */
    public List<String> hdImg = new ArrayList<>();
    /**
     * Starts as an empty list, like hdImg, so GoodsImageTextDataBean can test isEmpty without a
     * null check unless null is assigned later.
     */
    public List<String> appImg = new ArrayList<>();
    /**
     * 商品数量
     */
    public int number = 1;
    /**
     * mobilePrice is a double, unlike the string mobilePrice in GoodsActivityInfoBean.
     */
    public double mobilePrice;
    /**
     * 促销信息
     */
    public String title;
    /**
     * 定制状态
     */
    public boolean dingzhi;
    /**
     * 下架状态
     */
    public boolean xiajia;
    public boolean zhuangong;
    /**
     * 团购状态
     */
    public boolean tuangou;

    /**
     * 商品收货省份City地址
     */
    public List<String> mobilePriceRegionName;
}
