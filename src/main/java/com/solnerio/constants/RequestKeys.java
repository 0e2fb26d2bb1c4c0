/*
 * Holds the string keys used to store and look up request-related values; each value, not the
 * field name, is the text actually used.
 */
package com.solnerio.constants;

/**
 * getKey and gettedKey carry the same doc text but hold different values, so they are distinct
 * keys.
 */
public class RequestKeys {
	
	/**
	 * code弹出
	 */
	public static final String popKey = "pop";
	
	/**
	 * 加入购物车成功
	 */
	public static final String gettedKey = "getted";
	
	/**
	 * 加入购物车成功
	 */
	public static final String getKey = "get";
	
	/**
	 * 选择区域之后保存
	 */
	public static final String cityIdsKey = "cityIds";
	
	/**
	 * 优惠券拆分
	 */
	public static final String chaifenKey = "chaifen";
	
	/**
	 * 相似第一次
	 */
	public static final String matchGoodsFirstKey = "getmatchgoodsfirst";
	
	/**
	 * 搜词相似第一次
	 */
	public static final String seekSimilarityFirstKey = "getSeekSimilarityfirst";
	
	/**
	 * 区分第一次进入搜索
	 */
	public static final String towMenuKey = "towmenu";
	
	/**
	 * 搜索热词
	 */
	public static final String hotwordsKey = "Hotwords";
	
	/**
	 * 分享数据
	 */
	public static final String shareFilterKey = "getShareFilter";
	
	
	/**
	 * 首页楼层
	 */
	public static final String floorDataKey = "floorData";
	
	/**
	 * A separate value from floorDataKey, so data stored under the two keys stays apart.
	 */
	public static final String secKillFloorDataKey = "secKillFloorData";
	
	/**
	 * 模块第一层的key
	 */
	public static final String oneKey = "one";

	/**
	 * 模块第二层的key
	 */
	public static final String twoKey = "two";

	/**
	 * 模块第三层的key
	 */
	public static final String threeKey = "three";
	
	/**
	 * 二维码扫描页面
	 */
	public static final String scanKey = "scan";
	
	/**
	 * 登录页面
	 */
	public static final String loginKey = "login";
	
	public static final String goodsDetailKey = "goodsDetail";
	
	/**
	 * 所有评论
	 */
	public static final String allCommentKey = "all_comment";

	/**
	 * The value adds a "get" prefix that the field name lacks; refer to the field rather than
	 * retyping the string.
	 */
	public static final String regionInfoKey = "getRegionInfo";
	
	public static final String orderInfoKey = "order_info";
	
	public static final String updateUsernameKey = "updateusername";
}
