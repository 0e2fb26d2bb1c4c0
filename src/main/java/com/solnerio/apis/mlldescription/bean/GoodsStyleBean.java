/*
 * Only a namespace for the empty GoodsStyleInfo type; neither class declares fields.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * Styles of a goods (new_goodsType).
 */
public class GoodsStyleBean extends BaseBean {

    public static class GoodsStyleInfo extends BaseBean {
    }
}
