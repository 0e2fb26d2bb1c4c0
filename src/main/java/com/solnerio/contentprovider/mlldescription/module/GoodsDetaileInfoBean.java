/*
 * Full goods-detail model extending the base info with delivery, stock, specs, service policies,
 * coupons, suits, reviews and cart state. ActivityPriceCallBack fills its price, subtitle and
 * activity fields from a response map, and GoodsImageTextDataBean copies a subset of it for the
 * image-text view. Several fields are raw Map or List values holding server data as received. Each
 * instance gets its own fuwuMap, a ServicePolicyMap built with this bean and preloaded with three
 * policy entries.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.mlldescription.bean.GoodsProvinceBean;
import com.solnerio.apis.mlldescription.bean.GoodsShopBean;
import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GoodsDetaileInfoBean extends GoodsBaseInfoBean{
    /**
     * Raw map with no key or value types, so readers must cast what they take from it.
     */
    public Map peisongInfo;
    /**
     * Coupon amounts kept as strings, separate from the typed couponInfo list below.
     */
    public List<String> couponMoney;
    /**
     * 当前货号支持的所有规格
     */
    public List<Map<String, String>> spec;
    /**
     * 图文详情数据
     */
    public List<Map<String, String>> tuwenxiangqing;
    /**
     * 货号列表
     */
    public List transfee;
    /**
     * 配送方式 1 1 2 3 2 7-15
     */
    public List<String> types;
    /**
     * 安装
     */
    public String install;
    /**
     * 免运费
     */
    public String mianyunfei;
    /**
     * 免服务费
     */
    public String mianfuwufei;
    /**
     * 商品主选属性
     */
    public String goodsAttribute;
    /**
     * 物流模板数据
     */
    public Map transportFee;
    /**
     * 商品服务政策
     */
    public TreeMap<String, String> fuwuMap = new ServicePolicyMap(this);
    /**
     * 推荐商品信息
     */
    public List<MatcjGoodsBean> matcjGoods;
    /**
     * Copied as-is into GoodsImageTextDataBean along with isCanBuy, wuhuo and the sale flags.
     */
    public String exprButtonDesc;
    /**
     * 填充的颜色值
     */
    public List<String> colors;
    /**
     * 填充的材质值
     */
    public List<String> materials;
    /**
     * 当前是否可购买
     */
    public String isCanBuy;
    /**
     * 当前货号所有属性数据
     */
    public Map goodsStock;
    /**
     * 不可售卖配送方式
     */
    public String wuhuo;
    /**
     * 不可售卖颜色
     */
    public String nameShow;
    /**
     * 套装信息
     */
    public List<GoodsSuitInfoBean> suits;
    /**
     * 规格
     */
    public String specShow;
    /**
     * 上次选择的属性值
     */
    public String selectAttr;
    /**
     * 物流模版文字展示对应类型区别
     */
    public String showMessage;
    /**
     * 物流模版对应文字描述
     */
    public String showType;
    /**
     * 商品评论信息
     */
    public ReviewsBean reviewsBean;
    /**
     * 商品颜色和材质信息
     */
    public GoodsAttrBean attrs;
    /**
     * 配送和库存文字信息
     */
    public String stockContentInfo;

    /**
     * Kept as plain text, with no parsing in this class.
     */
    public String predictSend;
    /**
     * 是否支持一键包邮
     */
    public boolean supportFare;
    /**
    * 运费信息
     */
    public Map goodsTransfee;

    /**
     * Stock as a string, separate from the goodsStock map that holds all attribute data of the
     * current item.
     */
    public String stock;
    /**
     * 体验馆相关信息
     */
    public GoodsShopBean shopBonues;

    /**
     * Text value; the limit count alimit below defaults to -1, the same default
     * GoodsImageTextDataBean uses.
     */
    public String limitDay;
    /**
     * 商品限购数量
     */
    public int alimit = -1;

    /**
     * Activity entries of type GoodsActivityInfoBean; null until assigned, since no default list
     * is created.
     */
    public List<GoodsActivityInfoBean> activitys;
    /**
     * 由商品id返回shopid
     */
    public String shopId;
    /**
     * 商品加入购物车相关
     */
    public boolean al = true;
    /**
     * Defaults to true, as does al; GoodsImageTextDataBean copies toCart.
     */
    public boolean toCart = true;
    /**
     * Kept as a long, unlike the string groupBuyEndTime inherited from the base.
     */
    public long severTime;
    /**
     * 当前ID商品的优惠券列表
     */
    public List<GoodsCouponInfoBean> couponInfo;
    /**
     * 当前商品可配送城市
     */
    public List<GoodsProvinceBean> provinceNames;
}
