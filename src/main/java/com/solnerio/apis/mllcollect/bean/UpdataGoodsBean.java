/*
 * Holds the rule query's rows, one per goods, each naming that goods' category, style and brand as
 * text.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;

import java.util.List;

/**
 * The goods rule query's answer: per goods its category, style, brand and sales.
 */
public class UpdataGoodsBean extends BaseBean {

    /**
     * Null when the answer has no rows key.
     */
    public List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public static class RowsBean extends BaseBean {
        public String goodsId;
        public String catName;
        public String styleName;
        public String brandName;
        /**
         * Capitalised unlike its siblings because it must match the JSON key exactly; it has no
         * getter, so read the field.
         */
        public String TotalSoldCount;

        public String getGoodsId() {
            return goodsId;
        }

        public String getCatName() {
            return catName;
        }

        public String getStyleName() {
            return styleName;
        }
    }
}
