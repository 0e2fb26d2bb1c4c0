/*
 * Gson model of a response that gives a displayed price and a sold count for goods as two separate
 * lists under result. Entries in the two lists are linked only by goods_id.
 */
package com.solnerio.entity.mllcategory;

import com.google.gson.annotations.SerializedName;
import com.solnerio.apis.BaseBean;

import java.util.List;

public class GoodsLastPriceSaleEntity extends BaseBean {

    public int error;
    public int createTime;
    public ResultBean result;

    public class ResultBean extends BaseBean {

        public List<PriceBean> price;
        /**
         * Filled from the JSON key "sale_num".
         */
        @SerializedName("sale_num")
        public List<SaleNumBean> sale;

        public class PriceBean extends BaseBean {

            /**
             * Price and count are kept as strings, not parsed numbers.
             */
            public String show_price;
            public String goods_id;
        }

        public class SaleNumBean extends BaseBean{

            public String num;
            public String goods_id;
        }
    }
}
