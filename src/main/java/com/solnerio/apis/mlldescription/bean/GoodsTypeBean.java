/*
 * Declares no fields and only nests the empty AttrTypesBean and AttrColors types.
 */
package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * Types and colours of a goods (new_goodsType).
 */
public class GoodsTypeBean extends BaseBean {

    public static class AttrTypesBean extends BaseBean {
    }

    public static class AttrColors extends BaseBean {
    }
}
