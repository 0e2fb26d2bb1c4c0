/*
 * Bundles three lists that are built elsewhere. Nothing here fills or links them, so whatever code
 * builds this bean must keep the category, style and row lists consistent.
 */
package com.solnerio.apis.mllcollect.bean;

import com.solnerio.apis.BaseBean;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;

import java.util.List;

/**
 * The collects' filters: the categories and the styles with their goods, and the rule rows they
 * came from.
 */
public class UpdataGoodsResBean extends BaseBean {
    public List<MyRowsBean> catrallList;
    public List<MyRowsBean> allListStyle;
    public List<UpdataGoodsBean.RowsBean> listrows;
}
