/*
 * Gson model of a goods list response. The outer object holds one page descriptor, which carries
 * paging numbers, sort and navigation URL strings, and the goods on that page.
 */
package com.solnerio.entity.mllcategory;

import com.google.gson.annotations.SerializedName;
import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsEntity extends BaseBean {

    public GoodsList list;




    public class GoodsList extends BaseBean {

        public int current_page;
        public int max_page;
        public String goto_page_url;
        public String order_total_sold_yes_count_url;
        public String order_click_count_url;
        public String order_effect_price_url;
        public String order_add_time_url;
        public String dopage_url_first;
        public String dopage_url_end;
        public String dopage_url_next;
        public String dopage_url_previous;
        public boolean hasOnline;
        public String basePriceUrl;
        public String defaultSort;
        public String order;
        public String re_select_url;

        /**
         * Filled from the JSON key "goods_list", since the field name differs.
         */
        @SerializedName("goods_list")
        public List<Goods> data;

        /**
         * A non-static inner class, so each instance belongs to an enclosing GoodsList instance.
         */
        public class Goods extends BaseBean {

            public boolean is_online;
            public String id;
            public String goods_name;
            public String brand_name;
            /**
             * Both prices are doubles, so the JSON must carry them as numbers or numeric strings
             * that Gson can parse.
             */
            public double shop_price;
            public double show_price;
            public String activity_name;
            public String icon_img;
            public String goods_thumb;
            public String goods_thumb_1;
            public String goods_thumb_2;
            public int total_sold_yes_count;
            public String style_name;
            public boolean is_ad;
            public String new_goods_name;
            public String goods_uri;
        }
    }
}
