/*
 * Defines broadcast action names as public static final String values, so a sender and its
 * receivers can refer to one shared constant.
 */
package com.solnerio.constants;

/**
 * Actions are compared as exact, case-sensitive text, so changing a value separates senders from
 * receivers still using the old text.
 */
public class BroadcastActions {
	/**结束欢迎界面*/
	public static final String finishWelcomeAction = "FINISH_WELCOME";
	/**更换图片*/
	public static final String changeImageAction = "CHANGE_IMAGE";
	/**滑动viewpager*/
	public static final String scrollViewpagerAction = "SCROLL_VIEWPAGER";
	/**点赞*/
	public static final String praiseAction = "DIANZAN";
	
	/**登录结果*/
	public static final String loginResultAction = "login_result";
	/**取消登录*/
	public static final String loginCancelAction = "login_cancel";
	/**登录成功*/
	public static final String loginSuccessAction = "login_success";
	
	/**
	 * Distinct from loginSuccessAction, so a listener registered for one does not match the other.
	 */
	public static final String autoLoginSuccessAction = "autologin_success";
	
	public static final String userCenterSuccessAction = "usercenter_success";
	/**定位成功*/
	public static final String onLocationAction = "ONLOCATION";
	/**
	 * Differs from onLocationAction only by the trailing 1, so the two are separate actions.
	 */
	public static final String onLocation1Action = "ONLOCATION1";
	/**显示评论引导*/
	public static final String showEvaluateGuideAction = "SHOW_EVALUATE_GIUDE";
	/**评论页面加载更多*/
	public static final String evaluateLoadMoreAction = "PINGJIA_LOAD_MORE";
	
	public static final String imageRefreshAction = "IMAGE_REFRESH";
	/**商品列表点赞操作*/
	public static final String goodsFragmentLikeAction = "goods_fragment_like";
	/**四个筛选条件选择之后所要发送的广播（刷新商品列表）*/
	public static final String filtrateConditionAction = "FILTRATE_CONDITION";
	/**指定分类查询状态改变*/
	public static final String searchChangeAction = "search_change";

	

}
