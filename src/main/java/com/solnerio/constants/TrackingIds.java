/*
 * Collects identifier strings for user actions and screens. Fields ending in Event or Key name
 * actions, and fields ending in Page name screens. Each value, not the field name, is the text
 * that is sent. Values mix casing: homePage and navigationPage are capitalised while the rest are
 * lower-case, so they must be copied exactly to stay under the same identifier.
 */
package com.solnerio.constants;

/**
 * Several values are close but distinct, so they count separately. couponSuitKey and
 * couponSuitDetailEvent differ by a suffix, deliveryAreaKey and deliveryAreaChangeKey differ by
 * "_change", and goodsDescImageTextEvent and goodsDescImageEvent use different texts. categoryPage
 * holds the same text as CacheKeys.categoryKey, but the two are separate constants, so editing one
 * leaves the other unchanged.
 */
public class TrackingIds {
	/**配送区域*/
	public static final String deliveryAreaKey = "peisongquyu";
	/**配送区域修改*/
	public static final String deliveryAreaChangeKey = "peisongquyu_change";
	/**组合优惠*/
	public static final String couponSuitKey = "couponsuit";
	
	/**点击评价*/
	public static final String clickEvaluateEvent = "click_evaluate";
	/**点赞*/
	public static final String evaluateClickGoodEvent = "evaluate_click_good";
	
	/**选择地址*/
	public static final String getAddressKey = "getaddress";
	/**选择地址成功*/
	public static final String getAddressSuccessKey = "getaddress_success";
	
	/**商品详情收藏*/
	public static final String goodsDescCollectEvent = "goodsdescription_collect";
	/**商品详情聊天*/
	public static final String goodsDescChatEvent = "goodsdescription_chat";
	/**商品详情分享*/
	public static final String goodsDescShareEvent = "goodsdescription_share";
	/**商品详情分享成功*/
	public static final String goodsDescShareSuccessEvent = "goodsdescription_share_success";
	/**商品详情购物车*/
	public static final String goodsDescCartEvent = "goodsdescription_shoppingcart";
	/**商品详情图文*/
	public static final String goodsDescImageTextEvent = "goodsdescription_tuwen";
	/**商品详情组合优惠详情*/
	public static final String couponSuitDetailEvent = "couponsuit_detail";
	
	/**进入商品列表*/
	public static final String enterGoodsListEvent = "enter_goodslist";
	/**列表操作*/
	public static final String operateGoodsListEvent = "operate_goodslist";
	
	/**首页*/	
	public static final String homePage = "Home";
	/**活动*/
	public static final String activePage = "active";
	/**地图*/
	public static final String mapPage = "map";
	/**导航*/
	public static final String navigationPage = "Navigation";
	/**设计*/
	public static final String designPage = "design";
	/**喜欢*/
	public static final String likePage = "like";
	/**搜索	*/
	public static final String searchPage = "search";
	/**模板*/
	public static final String modelPage = "model";
	/**消息*/
	public static final String messagePage = "message";
	/**聊天界面*/
	public static final String chatPage = "chatPage";
	/**分类*/
	public static final String categoryPage = "category";
	/**我的*/
	public static final String minePage = "mine";
	/**收藏夹*/
	public static final String collectPage = "collect";
	/**移动电话*/
	public static final String phonePage = "phone";
	
	/**进入商品详情*/
	public static final String entryGoodsDescEvent = "entry_goodsdescription";
	/**点击商品详情图文*/
	public static final String goodsDescImageEvent = "goodsdescriptionimage";
	/**优惠券*/
	public static final String couponPage = "youhuiquan";
	/**领券成功*/
	public static final String claimCouponSuccessEvent = "lingquan_success";
	/**选择款式*/
	public static final String chooseStyleEvent = "choicestyle";
	/**款式切换*/
	public static final String styleChangeEvent = "style_change";
	/**加入购物车*/
	public static final String addToCartEvent = "addtocart";
	/**一键购买*/
	public static final String buyNowEvent = "yijiangoumai";
	/**参加团购*/
	public static final String groupBuyEvent = "canjiatuangou";
	/**评论集合*/
	public static final String evaluateFragmentPage = "evaluate_fragment";
	/**商品活动*/
	public static final String goodsPromotionPage = "goods_huodong";
	/**副标题*/
	public static final String subtitlePage = "subtitle";
}
