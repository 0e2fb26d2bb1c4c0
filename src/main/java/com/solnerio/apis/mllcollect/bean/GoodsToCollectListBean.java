/*
 * Mirrors one page of the collects answer. The page's goods sit two levels down, in
 * goods_list.glist, while collection_all gives the total over all pages. Every price, count and
 * date of a goods arrives as a string, and only the total is an int.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * One page of the user's collects (collection_list): the goods and the number of collects in all.
 */
public class GoodsToCollectListBean extends BaseBean {

    public GoodsListBean goods_list;
    /**
     * An int, so a missing key leaves 0 rather than null.
     */
    public int collection_all;

    public GoodsListBean getGoods_list() {
        return goods_list;
    }

    public int getCollection_all() {
        return collection_all;
    }

    public static class GoodsListBean extends BaseBean {
        /**
         * Null, not empty, when the answer lacks glist, so check it before iterating.
         */
        public List<GoodslBean> glist;

        public List<GoodslBean> getGlist() {
            return glist;
        }

        /**
         * Stores the reference it is given, so the caller's list and this bean share the same
         * object.
         */
        public void setGlist(List<GoodslBean> glist) {
            this.glist = glist;
        }
    }

    /**
     * One collected goods. Prices, counts and dates are all strings as sent, so parse them before
     * any arithmetic or comparison.
     */
    public static class GoodslBean extends BaseBean {
        public String activity_type;
        public String add_time;
        public String click_count;
        public String comment_num;
        public String commentcount;
        public String effect_price;
        public String goods_id;
        public String goods_link;
        public String goods_sn;
        public String goods_thumb;
        /**
         * Each thumbnail variant arrives as its own field, and nothing here picks one for a view.
         */
        public String goods_thumb_1;
        public String goods_thumb_1_290_192;
        public String goods_thumb_1_345_229;
        public String goods_thumb_1_576_382;
        public String goods_thumb_290_192;
        public String goods_thumb_345_229;
        public String goods_thumb_576_382;
        public String is_attention;
        public String is_on_sale;
        public String market_price;
        public String org_price;
        public String pinyin;
        public String popularity;
        public String promote_end_date;
        public String promote_price;
        public String promote_start_date;
        public String rec_id;
        public String relation_goods;
        public String sales;
        public String shop_price;
        public String shopprice;
        public String sold_count;
        public String style_id;
        public String url;
        public String user_price;
        public String goods_name;
        /**
         * Nested objects that are null when the answer carries no such key for this goods.
         */
        public PriceTypeBean price_type;
        public SalesPopularBean sales_popular;
    }

    public static class PriceTypeBean extends BaseBean {
        public String type;
        public String show_price;
    }

    public static class SalesPopularBean extends BaseBean {
        public String popularity;
        public String sales;
    }
}
