/*
 * Keeps every goods detail, prices and counts included, as strings, so callers must parse values
 * such as shop_price or click_count themselves.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

/**
 * The detail of one goods as the web page and the chat show it; copied from GoodsInfobean.
 */
public class GoodsInfoModulebean extends BaseBean {

    public String click_count;
    public String goods_id;
    public String goods_img;
    public String goods_number;
    public String goods_url;
    public String market_price;
    public String master_goods_name;
    public String no_water_565;
    public String promote_price;
    public String water_1024;
    public String goods_name;
    public String total_sold_yes_count;
    public String brand_name;
    public String style_name;
    public String shop_price;
    public String show_price;
    /**
     * groupBuy is also a string rather than a boolean, so any test on it compares text.
     */
    public String groupBuy;
}
