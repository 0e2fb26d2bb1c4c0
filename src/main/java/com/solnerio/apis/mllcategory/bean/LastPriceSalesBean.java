/*
 * Carries sale counts and display prices for a set of goods in two separate lists. The lists are
 * linked only through goods_id, and every value is kept as a String.
 */
package com.solnerio.apis.mllcategory.bean;

import java.io.Serializable;
import java.util.List;

public class LastPriceSalesBean implements Serializable {

    public List<SaleNumEntity> sale_num;
    public List<PriceEntity> price;

    public static class SaleNumEntity implements Serializable{
        public String goods_id;
        public String num;
    }
    public static class PriceEntity implements Serializable{
        public String goods_id;
        public String show_price;
    }
}
