/*
 * Pairs a count string with the list of GoodsTypeParamsBean.Info rows; count is text and is never
 * derived from the list here.
 */
package com.solnerio.contentprovider.mlldescription.module;

import com.solnerio.apis.BaseBean;
import com.solnerio.apis.mlldescription.bean.GoodsTypeParamsBean;

import java.util.List;

/**
 * The spec table as the goods page keeps it; properties is never null.
 */
public class GoodsTypeParamsModuleBean extends BaseBean {

    public String count;
    public List<GoodsTypeParamsBean.Info> properties;

    public List<GoodsTypeParamsBean.Info> getProperties() {
        return properties;
    }
}
