package com.rallelin.core.vo;

/**
 * 商品消息(本地显示的商品卡片)
 */
public class MllChatProductMessage extends MllChatMessage {

	private static final long serialVersionUID = 1L;

	private String goodsName;
	private String goodsID;
	private String url;

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsID() {
		return goodsID;
	}

	public void setGoodsID(String goodsID) {
		this.goodsID = goodsID;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
