package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

/**
 * Money values and the isDraw and isLootAll flags are strings, so compare them as text such as "0"
 * or "1", not as numbers.
 */
public class GoodsCouponInfoBean extends BaseBean {
    /**
     * 当前优惠券id
     */
    public String bonusTypeId;
    /**
     * 最低使用金额
     */
    public String minGoodsAmount;
    /**
     * 当前优惠券所属商店
     */
    public String shopName;
    public String shopId;
    /**
     * 当前优惠券领取方式
     * <p>
     * isDraw: 0:满X元可以领取的优惠券  1：领券中心可以领取的优惠券
     */
    public String isDraw;
    /**
     * 当前优惠券是否领完
     * <p>
     * isLootAll: 0:未抢完  1：已抢完，最后一张可领优惠券
     */
    public String isLootAll;
    /**
     * 优惠券金额
     */
    public String typeMoney;
    /**
     * 优惠券使用期限
     */
    public String validTime;
    public boolean h_is_thirdshop;
}
