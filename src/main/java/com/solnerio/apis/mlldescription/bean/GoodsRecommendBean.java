package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * A recommended goods (new_goodsTuijian).
 */
public class GoodsRecommendBean extends BaseBean {
}
