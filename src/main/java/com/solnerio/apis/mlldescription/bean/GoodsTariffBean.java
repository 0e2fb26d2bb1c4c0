package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * Promotions of a goods (new_goodsTariff).
 */
public class GoodsTariffBean extends BaseBean {
}
