package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * Coupons of a goods, as the older goods page read them.
 */
public class GoodsCouponBean extends BaseBean {
}
