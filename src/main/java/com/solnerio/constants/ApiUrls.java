/*
 * Collects the HTTP and HTTPS endpoint addresses the client calls as public static final String
 * constants, with no methods and no mutable state. Many are built by joining wwwBaseUrl or
 * mobileBaseUrl to a path. Because both parts are constants, the result is a compile-time constant
 * expression, and Java inlines it into every class that reads it, so a changed base reaches those
 * callers only when they are recompiled. The addresses come in three shapes: complete addresses;
 * addresses ending in "=", "?", "-" or "/" that a caller extends by appending a value; and
 * templates with %s slots filled in order by String.format.
 */
package com.solnerio.constants;

/**
 * Java forbids a static initializer from reading a static field by simple name before that field
 * is declared, so imageBaseUrl, wwwBaseUrl and mobileBaseUrl must stay above every field that
 * joins onto them. Moving mobileBaseUrl below appJsonUrl, for instance, would stop compiling with
 * an illegal forward reference. Some addresses, such as categorySearchUrl, repeat the host as
 * literal text instead of using a base field, so they do not follow an edit to the base. Some
 * pairs hold identical text, such as bonusUrl and userBonusUrl. resetPasswordUrl and
 * resetPasswordMobileUrl share a path but differ in scheme.
 */
public class ApiUrls {
	/** 图片二级域名 */
	public static final String imageBaseUrl = "http://image.shop.example/";
	/**www base url*/
	public static final String wwwBaseUrl = "http://www.shop.example/";
	/**手机端请求接口地址*/
	public static final String ecsidMakerUrl = wwwBaseUrl + "ecsid_maker/?domain=.shop.example";
	/**启动页面广告*/
	public static final String splashAdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=appqidongtu";
	/**首页Banner广告*/
	public static final String homeBannerAdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=khapp_syjdt";
	/** 首页400广告位 */
	public static final String ltbd400AdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=mllapp_ltbd400";
	/**云接口新接口*/
	public static final String appUrl = "http://m.shop.example/app";
	/**某个城市所属省份，以及热销商品筛选条件Url*/
	public static final String exprLocationUrl = wwwBaseUrl + "mll_api/api/expr_location";
	/**开通城市*/
	public static final String exprListCityUrl = wwwBaseUrl + "mll_api/api/exprListCity";
	/**第三方，大入口，独特的搜词广告相关接口**/
	public static final String homeEntryAdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=khapp_syzrk,M_sy2f,M_sy3f,M_sy4f,M_sy5f,M_sy6f,M_sy7f,M_sy8f,M_sy9f,M_sy10f,M_sy11f,khapp_syxgt";
	/**底部移动端分享广告位*/
	public static final String shareAdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=CAPP_share";
	/**100英寸友商图和海报图，经典资讯*/
	public static final String secInfoUrl = wwwBaseUrl + "core_api/AppYbj/apigetSecInfo/";
	/**
	 * Ends in a slash so that a caller can append a path segment, and shares the AppYbj path with
	 * secInfoUrl above. CacheKeys.ybjImgDetailCacheKey holds exactly this address followed by
	 * "CacheKey", giving a key that ends "apigetImgDetail/CacheKey". That key is a separate
	 * literal, though, so changing wwwBaseUrl or this path leaves the key on the old text. The two
	 * must be edited together to stay paired.
	 */
	public static final String imgDetailUrl = wwwBaseUrl + "core_api/AppYbj/apigetImgDetail/";
	/**绿色通道热推*/
	public static final String rscAdUrl = wwwBaseUrl + "mll_api/api/ad_common_api?ad_code=khAPP_rsc";
	/**移动端访问地址*/
	public static final String mobileBaseUrl = "http://m.shop.example/";
	/**移动端访问*/
	public static final String mobileIndexUrl = mobileBaseUrl;
	/**主页面接口地址*/
	public static final String appJsonUrl = mobileBaseUrl + "app_json";
	/**移动广场搜索地址*/
	public static final String categorySearchUrl = "http://m.shop.example/app_json/category-9999/?keywords=";
	/** 商品喜欢数 */
	public static final String salesNumPriceUrl = "http://www.shop.example/mem_ajax/?act=sales_num_ids&type=price|sale_num&id=";
	/**相似推荐*/
	public static final String suggestionUrl = "http://m.shop.example/suggestion/";
	/**相似推荐*/
	public static final String solrAnalysisUrl = "http://www.shop.example/solr_api/analysis/";
	/**获取多级分组目录*/
	public static final String solrCatalogUrl = "http://www.shop.example/solr_api/solr-manage/catalog/";
	/** 登录地址 */
	public static final String loginActUrl = "https://www.shop.example/java_api/Order/login.do?act=act_login_app";
	/** 登录Ajax地址*/
	public static final String loginAjaxUrl = "http://www.shop.example/dubbo_api/user/login/login_ajax";
	/**注册地址*/
	public static final String registerAppUrl = "http://www.shop.example/dubbo_api/user/register/app";
	/**注册正式规则文章*/
	public static final String rulesArticleUrl = "http://m.shop.example/article/guize/33495.html";
	/**绑定账号地址*/
	public static final String bindingUrl = "http://www.shop.example/dubbo_api/user/personCenter/binding";
	/**取消绑定*/
	public static final String unbindingUrl = "http://www.shop.example/dubbo_api/user/personCenter/unbinding";
	/**取消绑定旧用户*/
	public static final String cancelBindingNotifyUrl = "http://www.shop.example/dubbo_api/user/personCenter/cancelBindingNotify";
	/**验证手机号码可用*/
	public static final String checkMobileUrl = "http://www.shop.example/dubbo_api/user/register/checkMobile";
	/**发送短信验证码*/
	public static final String sendCaptchaUrl = "http://m.shop.example/solr_api/captcha/mobileCaptcha/create_send_captcha.do?";
	/**保存个人资料*/
	public static final String saveBasicInfoUrl = "http://www.shop.example/solr_api/Order/personCenter.do?act=save_basic_info";
	/**意见反馈*/
	public static final String addMessageUrl = "http://m.shop.example/add_message/";
	/**退出登录*/
	public static final String logoutUrl = "http://m.shop.example/user/?act=logout";
	/**上传头像*/
	public static final String changeAvatarUrl = "http://zx.shop.example/user.html?act=changeAvatar";
	/**订单数量*/
	public static final String orderCountUrl = "http://m.shop.example/mob_api/app_order?api=app&func=getCount";
	/**获取验证码图片*/
	public static final String captchaUrl = "http://www.shop.example/solr_api/captcha/getCaptcha.do";
	/**邮箱找回密码*/
	public static final String findPwdByEmailUrl = "http://www.shop.example/dubbo_api/user/retrievePwd/findPwdFormEmail";
	/**重置密码*/
	public static final String resetPasswordUrl = "https://www.shop.example/dubbo_api/user/retrievePwd/resetPassword";
	/**检测邮箱和手机*/
	public static final String userNamesBindUrl = "http://www.shop.example/dubbo_api/user/retrievePwd/getUserNamesBind";
	/**发送手机验证码 */
	public static final String sendMobileCaptchaUrl = "http://www.shop.example/dubbo_api/mll/mobileCaptcha/create_send_captcha";
	/**手机找回密码*/
	public static final String findPwdByMobileUrl = "http://www.shop.example/dubbo_api/user/retrievePwd/findPwdFormMobile";
	/**重置手机密码*/
	public static final String resetPasswordMobileUrl = "http://www.shop.example/dubbo_api/user/retrievePwd/resetPassword";
	/**获取获取验证码*/
	public static final String imgCaptchaGetUrl = "http://www.shop.example/dubbo_api/mll/imgCaptcha/get";
	/**樱宝荟新列表*/
	public static final String ybj2ListUrl = wwwBaseUrl + "mll_api/api/app_ybj2_list";
	/**樱宝荟提醒图*/
	public static final String ybj2PicUrl = wwwBaseUrl + "mll_api/api/app_ybj2_pic";
	/**樱宝荟新详情*/
	public static final String ybj2DetailUrl = wwwBaseUrl + "mll_api/api/app_ybj2_detail";
	/**樱宝荟点赞*/
	public static final String ybjLikeAddUrl = wwwBaseUrl + "core_api/PushMem/apiSetYbjLikeAdd/";
	/**查询商品匹配规则数据列表*/
	public static final String ruleQueryUrl = "http://www.shop.example/solr_api/rule/rule/query.do?";
	/**查询商品收藏夹列表*/
	public static final String collectionListUrl = "http://www.shop.example/user/?act=collection_list&collection_cat=0&json=1&requests=app&";
	/**删除收藏*/
	public static final String deleteCollectionUrl = "http://www.shop.example/user/?act=delete_collection&from=app&collection_id=";
	/**查询商品详情需要的接口*/
	//商品推荐
	public static final String recommendGoodsUrl = wwwBaseUrl + "mll_api/api/new_goodsTuijian?";
	//商品评论
	public static final String goodsCommentUrl = wwwBaseUrl + "mll_api/api/goods_comment?";
	//商品表头
	public static final String moreGoodsDetailUrl = wwwBaseUrl + "mll_api/api/moreGoodsRightdetailApi?goods_id=";
	//专家解读
	public static final String goodsTariffNewUrl = wwwBaseUrl + "mll_api/api/new_goodsTariff?goods_id=";
	/**
	 * Like goodsTariffNewUrl above, this address ends in "goods_id=" and takes the id by plain
	 * appending: for goods 123, goodsTariffUrl + 123 ends "goods_tariff?goods_id=123".
	 * goodsTariffMobileUrl below instead has two %s slots, filled in order as goods id and then
	 * region id, so String.format(goodsTariffMobileUrl, 123, 45) yields
	 * "goods_id=123&from=mobile&region_id=45". Swapping the arguments quietly swaps the
	 * parameters, and passing only one throws MissingFormatArgumentException. goodsTransfeeUrl
	 * takes seven arguments the same way, and addToCartUrl takes two, joined by a colon.
	 */
	public static final String goodsTariffUrl = wwwBaseUrl + "mll_api/api/goods_tariff?goods_id=";
	//大图
	public static final String hdImgUrl = wwwBaseUrl + "mll_api/api/hd_img_api?&type=iphone&goods_id=";
	//获取更多评论
	public static final String goodsCommentPagedUrl = wwwBaseUrl + "mll_api/api/goods_comment?limit_end=10&limit_start=0&goods_id=";
	//获取所属分类
	public static final String goodsTypeUrl = wwwBaseUrl + "mll_api/api/new_goodsType?goods_id=";
	//规格参数
	public static final String goodsSpecUrl = wwwBaseUrl + "mll_api/api/goods_spec?goods_id=";
	//商品收藏
	public static final String goodsCollectUrl = wwwBaseUrl + "mll_api/api/app_igcollect?gid=";
	//收藏成功之后加入默认收藏夹
	public static final String insertCollectUrl = wwwBaseUrl + "add_cart/?step=insertGoodsToCollect&goodsId=";
	//ajax_goods_ipad/图文详情
	public static final String goodsIpadImageUrl = wwwBaseUrl + "ajax_goods_ipad_image/?id=";
	//商品信息
	public static final String goodsJiantingguiUrl = mobileBaseUrl + "app_json/category-jiantinggui/goods-%s.html";
	//短信地址列表
	public static final String smsExprListUrl = "http://m.shop.example/mll_api/ajax_ajax.html?act=getSmsExprList";
	//二维码
	public static final String twoDimensionCodeUrl = mobileBaseUrl + "mll_api/api/two_dimension_code?site=M&postion_code=m_gdetail1&city_id=%s";
	//获取快递费用
	public static final String goodsTariffMobileUrl = mobileBaseUrl + "mll_api/api/goods_tariff?goods_id=%s&from=mobile&region_id=%s";
	//销量和喜欢数
	public static final String salesNumUrl = mobileBaseUrl + "mem_ajax/?act=sales_num_ids&type=sale_num&id=_%s_";
	//地址缓存
	public static final String regionCacheUrl = mobileBaseUrl + "www_api/cache_two/region-%s/";
	//获取免费送货地址
	public static final String selfEditInfoUrl = mobileBaseUrl + "region/?act=get_selfedit_info&district_id=%s";
	//赠品
	public static final String goodsSuitUrl = mobileBaseUrl + "app_json/goods_suit-%s.html";
	//红包
	public static final String bonusShowUrl = mobileBaseUrl + "mob_api/bonus_show?goods_id=%s";
	//促销活动
	public static final String exprRelativeGoodsUrl = mobileBaseUrl + "ajax_goods/?act=expr_relative_goods_list&goods_id=%s&city_id=%s&district_id=%s&province_id=%s&expr_city_id=undefined";
	//配送费用
	public static final String goodsTransfeeUrl = mobileBaseUrl + "mll_api/api/goods_transfee?goods_id=%s&goods_number=%s&shop_id=%s&city_id=%s&district_id=%s&province_id=%s&custom_district=%s&in_app=1";
	//是否有货
	public static final String goodsStockUrl = mobileBaseUrl + "mll_api/api/goods_stock?goods_id=%s&city_id=%s&district_id=%s&province_id=%s";
	//颜色
	public static final String goodsColorTypeUrl = mobileBaseUrl + "mob_api/goods_colortype?goods_id=%s";
	//加入购物车
	public static final String addToCartUrl = mobileBaseUrl + "ajax_flow/?step=add_to_cart_new&goods=%s:%s";
	//区域接口
	public static final String regionInfoUrl = "http://m.shop.example/mll_api/api/region_info";
	//查看代金券
	public static final String checkThirdBonusUrl = mobileBaseUrl + "add_cart/?step=checkThirdBonus&submitThirdBonusPack={bonus_type:%s,shop_id:%s}";
	//获取代金券
	public static final String getThirdBonusUrl = mobileBaseUrl + "add_cart/?step=getThirdBonus&submitThirdBonusPack=%s";
	//请求送货短信
	public static final String exprAddrUrl = mobileBaseUrl + "solr_api/jmll/expr/getExprAddr.do?send_source=3&type=exprAddress&expr_id=%s&mobile=%s&captcha=%s&url=%s";
	//购物车
	public static final String cartInfoUrl = mobileBaseUrl + "mll_api/api/cart_info";
	//验证码是否匹配
	public static final String checkImgCaptchaUrl = wwwBaseUrl + "dubbo_api/mll/imgCaptcha/check?captcha=%s";
	//商品详情底部广告
	public static final String goodsDetailAddressAdUrl = mobileBaseUrl + "mll_api/api/ad_common_api?ad_code=m_goodsdetailaddress";
	//是否需要验证码
	public static final String needImgCaptchaUrl = mobileBaseUrl + "dubbo_api/mll/imgCaptcha/exprAddr/needImgCaptcha";
	//声请发送短信校验码
	public static final String exprAddrSendUrl = wwwBaseUrl + "dubbo_api/mll/MessageSend/appExprAddr?mobile=%s&expr_id=%s&type=expr_adrees&sendFrom=2&send_source=3&key=%s&secrity=%s";
	/**订单列表*/
	public static final String orderListUrl = mobileBaseUrl + "user/?act=order_list";
	//验证登录状态
	public static final String securityUrl = mobileBaseUrl + "user/?act=security";
	//评论列表
	public static final String commentListUrl = mobileBaseUrl + "user/?act=comment_list";
	//待付款
	public static final String orderListStatus100Url = mobileBaseUrl + "user/?act=order_list&composite_status=100";
	//待收货
	public static final String orderListStatus101Url = mobileBaseUrl + "user/?act=order_list&composite_status=101";
	//已评价
	public static final String orderListStatus8Url = mobileBaseUrl + "user/?act=order_list&composite_status=8";
	//评论中心
	public static final String commentCenterUrl = mobileBaseUrl + "user/?act=comment_center";
	//去评论
	public static final String commentPublishUrl = mobileBaseUrl + "user/?act=comment_publish";
	//评论发布成功
	public static final String commentSuccessUrl = mobileBaseUrl + "user/?act=comment_success";
	//购物车
	public static final String cartUrl = mobileBaseUrl + "flow/?step=cart";
	//钱包
	public static final String walletUrl = mobileBaseUrl + "user/?act=wallet&api=app";
	//红包
	public static final String bonusUrl = mobileBaseUrl + "user/?act=bonus";
	//乐币
	public static final String lebiUrl = mobileBaseUrl + "user/?act=lebi";
	//乐币历史
	public static final String coinLogUrl = mobileBaseUrl + "user/?act=coin_log";
	//收货地址
	public static final String addressListUrl = mobileBaseUrl + "user/?act=address_list";
	//创意馆上拉刷新页面
	public static final String chuangGoodsUrl = mobileBaseUrl + "category-chuang/goods-";
	//跳转登录
	public static final String userLoginUrl = mobileBaseUrl + "user/?act=login";
	//登录页面
	public static final String loginPageUrl = mobileBaseUrl + "user/login/";
	//红包
	public static final String userBonusUrl = mobileBaseUrl + "user/?act=bonus";
	//支付宝网关
	public static final String alipayGatewayUrl = "https://wappaygw.alipay.com/";
	//支付宝客户端
	public static final String alipayClientUrl = "https://mclient.alipay.com/";
	//下载应用
	public static final String downloadPageUrl = mobileBaseUrl + "special/m_downloadmz.html";
	//发送短信验证码
	public static final String sendCheckCaptchaUrl = mobileBaseUrl + "dubbo_api/mll/mobileCaptcha/create_send_check_captcha?phoneNumber=";
	//第三方绑定手机号码
	public static final String bindingThirdMobileUrl = mobileBaseUrl + "dubbo_api/user/personCenter/bindingThirdMobile";
	//喜欢：我要买 或不买
	public static final String loveUrl = mobileBaseUrl + "ajax_ajax/?act=ajax_love";
	//登录
	public static final String loginIndexPath = "/login/?act=index";
	//商品评论
	public static final String commentUrl = mobileBaseUrl + "category-chuangtougui/comment-";
	//微信订单信息
	public static final String wxOrderInfoUrl = mobileBaseUrl + "core_api/WapPayQueryAppInterface/apiWXinGetOrderInfo/";
	//微信重新支付
	public static final String wxRePayUrl = mobileBaseUrl + "core_api/WapPayQueryAppInterface/apiWXinRePay/";
	//微信回调验证
	public static final String wxNoticeUrl = mobileBaseUrl + "core_api/WapPayQueryAppInterface/apiWXinNotice/";
	///订单详情
	public static final String orderDetailUrl = mobileBaseUrl + "user/?act=order_detail&order_sn=";
	//获取Android升级信息
	public static final String androidUpdatesUrl = mobileBaseUrl + "mll_api/api/ad_common_api?ad_code=app_android_updates";
	/**便宜家具，微乡镇小家*/
	public static final String activityBqxjUrl = mobileBaseUrl + "show_activity.html?act=bqxj";
	/**
	 * activityWqxjMineUrl further down equals this string followed by "&pagetype=mine". It is
	 * spelled out in full rather than built from this field, so a change to the act value here
	 * must be repeated there. All four show_activity addresses sit on mobileBaseUrl and are
	 * complete, needing no appended value or format arguments; this includes activityBqxjUrl and
	 * the bare activityUrl.
	 */
	public static final String activityWqxjUrl = mobileBaseUrl + "show_activity.html?act=wqxj";
	//活动图片
	public static final String activityUrl = mobileBaseUrl + "show_activity.html";
	//我的微乡镇标签
	public static final String activityWqxjMineUrl = mobileBaseUrl + "show_activity.html?act=wqxj&pagetype=mine";
	//拇指淘客入口
	public static final String newTkUrl = mobileBaseUrl + "mob_api/app_newtk";
	//智能红包
	public static final String receiveGiftUrl = wwwBaseUrl + "dubbo_api/mll/userBonu/receiveAppGiftNew.do";
	/**
	 * Like receiveGiftUrl above it, this is a complete .do address on wwwBaseUrl under the same
	 * userBonu path, needing no appended value. The nearby mob_api entries npzxUrl and nphbUrl sit
	 * on mobileBaseUrl instead, so changing one base moves only its own group. dubboApiUrl is
	 * wwwBaseUrl plus "dubbo_api" with no trailing slash, so a path joined to it must begin with
	 * "/". Many dubbo_api addresses above spell out their full path rather than building on
	 * dubboApiUrl.
	 */
	public static final String hasReceiveGiftUrl = wwwBaseUrl + "dubbo_api/mll/userBonu/hasReceiveAppGift.do";
	//拇指专享
	public static final String npzxUrl = mobileBaseUrl + "mob_api/app_npzx";
	//拇指红包
	public static final String nphbUrl = mobileBaseUrl + "mob_api/app_nphb";
	//dubbo接口根地址
	public static final String dubboApiUrl = wwwBaseUrl + "dubbo_api";
}
