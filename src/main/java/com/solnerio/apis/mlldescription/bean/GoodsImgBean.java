package com.solnerio.apis.mlldescription.bean;

import com.solnerio.apis.BaseBean;

/**
 * HD images of a goods (hd_img_api).
 */
public class GoodsImgBean extends BaseBean {
}
