/*
 * Wraps the list of matched-goods groups under the field lit.
 */
package com.solnerio.apis.mllhome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 商品推荐搭配列表
 */
public class MyBean implements Serializable {
	public List<MatcjGoodsBean> lit;
}
