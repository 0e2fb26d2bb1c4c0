/*
 * Bundle offer: an id, the suit, total and saved amounts as doubles, and the member goods, whose
 * list starts empty rather than null.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsSuitInfoBean extends BaseBean {
    public String suitId;
    public double suitAmount;
    public double totalAmount;
    public double saveAmount;
    public List<GoodsBaseInfoBean> goods = new ArrayList<>();
}
