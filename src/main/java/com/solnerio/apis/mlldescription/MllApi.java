/*
 * Builds request URLs for a shop's goods detail, cart, coupon, captcha and experience-hall
 * endpoints, and sends each through CookieHttpUtils.getAllowingRedirects with a handler from this
 * package. Every public method follows one path. It makes a fresh ResponseBean, copies the
 * caller's flagId into it, and assembles the URL by concatenation or String.format. It then hands
 * the bean and the caller's HttpCallBack to a new handler, which fills the bean when the reply
 * arrives. The methods keep no state between calls beyond the Context, so they can run in any
 * order. The handlers shown here call back into this class only for getBusyMessage.
 */
package com.solnerio.apis.mlldescription;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.utils.CookieHttpUtils;
import com.solnerio.utils.CryptoUtils;
import com.solnerio.utils.PreferenceUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class MllApi {
	/**
	 * Read only by getGoodsTariffByRegion, to look up a stored preference.
	 */
	Context context;

	public MllApi(Context context) {
		this.context = context;
	}

	/**
	 * 获取权益详情
	 */
	public void getGoodsRightDetail(String goodsId, String flagId,
			HttpCallBack cb) {
		// A new bean per call means concurrent requests never share result fields. The flagId
		// travels to the callback so a shared HttpCallBack can tell which request answered.
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// goodsId is appended unencoded, so callers must pass a value that is already valid inside
		// a query string. The same holds for every value spliced into a URL in this class.
		String url = "http://www.shop.example/mll_api/api/moreGoodsRightdetailApi?goods_id="
				+ goodsId;
		// Passing null params means the whole query lives in the URL string itself.
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsInfoResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取大图
	 */
	public void getGoodsHdImages(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://www.shop.example/mll_api/api/hd_img_api?&type=iphone&goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsImgResponseHandler(this, responseBean, cb));
	}

	/**
	 * 请求指定地址
	 */
	public void fetchUrl(String url, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// The URL is used verbatim. fetchUrl, fetchPlainUrl and fetchAltUrl differ only in which
		// handler parses the reply.
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsCouponHandler(this, responseBean, cb));
	}

	/**
	 * 获取商品关税信息
	 */
	public void getGoodsTariff(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://www.shop.example/mll_api/api/goods_tariff?goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new CouponResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取商品评价预览
	 */
	public void getGoodsCommentsPreview(String goodsId, String flagId,
			HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// Always asks for the first page, from offset 0 up to 10 entries. getGoodsComments is the
		// variant that takes the range from the caller.
		String urlStr = "http://www.shop.example/mll_api/api/goods_comment?limit_end=10&limit_start=0&goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(urlStr, (RequestParams) null,
				new ReviewsResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取新版商品关税信息
	 */
	public void getNewGoodsTariff(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://www.shop.example/mll_api/api/new_goodsTariff?qq-pf-to=pcqq.temporaryc2c&goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new TariffResponseHandler(this, responseBean, cb));
	}

	/**
	 * 请求指定地址
	 */

	public void fetchPlainUrl(String url, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// Same request as fetchUrl, but the reply goes to GoodsTypeResponseHandler.
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsTypeResponseHandler(this, responseBean, cb));
	}

	/**
	 * 请求指定地址
	 */

	public void fetchAltUrl(String url, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// Same request as fetchUrl, but the reply goes to GoodsRecommendResponseHandler.
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsRecommendResponseHandler(this, responseBean, cb));
	}

	/**
	 * 商品规格型号
	 */
	public void getGoodsSpec(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlStr = "http://www.shop.example/mll_api/api/goods_spec?goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(urlStr, (RequestParams) null,
				new GoodsTypeParamsResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取商品款式类型
	 */
	public void getGoodsType(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://www.shop.example/mll_api/api/new_goodsType?goods_id="
				+ goodsId;
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new GoodsStyleResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取产品详情页信息
	 */

	public void getGoodsPage(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// The id becomes part of the page name, for example goodsId 123 gives goods-123.html.
		String url = "http://m.shop.example/app_json/category-jiantinggui/goods-"
				+ goodsId + ".html";
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new MapWithHtmlFallbackHandler(this, responseBean, cb));

	}

	/**
	 * 按所在城市获取商品关税信息
	 */

	public void getGoodsTariffByRegion(String goodsId, String regionId,
			String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlStr = "http://m.shop.example/mll_api/api/goods_tariff?goods_id=%s&from=mobile&region_id=%s";
		// region_id is filled from the stored city_Id preference. If nothing is stored, the
		// default is null and String.format writes the text null into the URL.
		urlStr = String.format(urlStr, goodsId, PreferenceUtils2.getString2(
				context, "city_Id", null));

		CookieHttpUtils.getAllowingRedirects(urlStr, (RequestParams) null,
				new MapResponseHandler2(this, responseBean, cb));
	}

	/**
	 * 获取 sales_num_ids
	 */

	public void getSalesNum(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/mem_ajax/?act=sales_num_ids&type=sale_num&id=_%s_";
		// The id is wrapped in underscores, so goodsId 123 yields id=_123_.
		urlString = String.format(urlString, goodsId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new FallbackMapResponseHandler(this, responseBean, cb));

	}

	/**
	 * region获取cache存储的商圈信息
	 */

	public void getRegionCache(String regionId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/www_api/cache_two/region-%s/";
		// regionId fills a path segment, for example 42 gives cache_two/region-42/.
		urlString = String.format(urlString, regionId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new GoodsCityLogHandler(this, responseBean, cb));

	}

	/**
	 * region获取所在地区信息
	 */

	public void getSelfEditInfo(String districtId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/region/?act=get_selfedit_info&district_id=%s";
		urlString = String.format(urlString, districtId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new GoodsSelfeditLogHandler(this, responseBean, cb));

	}

	/**
	 * 获取配套家具
	 */

	public void getGoodsSuit(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// goodsId 123 gives goods_suit-123.html.
		String urlString = "http://m.shop.example/app_json/goods_suit-%s.html";
		urlString = String.format(urlString, goodsId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new MapDataSuccessHandler(this, responseBean, cb));
	}

	/**
	 * 获取猜你喜欢
	 */

	public void getGoodsRecommendations(String goodsId, String flagId,
			HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://www.shop.example/mll_api/api/new_goodsTuijian?goods_id=%s";
		urlString = String.format(urlString, goodsId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new MapDataLenientHandler(this, responseBean, cb));
	}

	/**
	 * 获取评论
	 */

	public void getGoodsComments(String goodsId, int limit_end, int limit_start,
			String slash, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = null;
		// The slash parameter is added only when the caller supplies one; with null the URL simply
		// omits it.
		if (slash != null) {
			urlString = "http://www.shop.example/mll_api/api/goods_comment?goods_id=%s&limit_end=%s&limit_start=%s&slash=%s&f=app";
			// The int limits go through %s, so limit_end 20 and limit_start 10 appear as
			// limit_end=20&limit_start=10.
			urlString = String.format(urlString, goodsId, limit_end,
					limit_start, slash);
		} else {
			urlString = "http://www.shop.example/mll_api/api/goods_comment?goods_id=%s&limit_end=%s&limit_start=%s&f=app";
			urlString = String.format(urlString, goodsId, limit_end,
					limit_start);
		}

		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new ReviewsResponseHandler2(this, responseBean, cb));
	}

	/**
	 * 优惠
	 */

	public void getBonusShow(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/mob_api/bonus_show?goods_id=%s";
		urlString = String.format(urlString, goodsId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new SilentMapResponseHandler(this, responseBean, cb));
	}

	/**
	 * 获取运费
	 */

	public void getGoodsTransFee(String goodsId, int goodsNumber,
			String shopId, String cityId, String districtId,
			String provinceId, String customDistrict, String flagId,
			HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/mll_api/api/goods_transfee?goods_id=%s&goods_number=%s&shop_id=%s&city_id=%s&district_id=%s&province_id=%s&custom_district=%s&in_app=1";
		// The arguments must stay in the order of the placeholders: goods, number, shop, city,
		// district, province, custom district. goodsNumber 2 formats as goods_number=2, and
		// in_app=1 is always sent.
		urlString = String.format(urlString, goodsId, goodsNumber, shopId,
				cityId, districtId, provinceId, customDistrict);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new SilentMapFailureHandler(this, responseBean, cb));
	}

	/**
	 * 获取体验馆相关商品
	 */

	public void getExprRelativeGoods(String goodsId, String cityId,
			String district, String province, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/ajax_goods/?act=expr_relative_goods_list&goods_id=%s&city_id=%s&district_id=%s&province_id=%s&expr_city_id=undefined";
		// Goods, city, district and province fill the four placeholders in order, and expr_city_id
		// is always the fixed text shown.
		urlString = String.format(urlString, goodsId, cityId, district,
				province);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new MapErrorCallbackHandler(this, responseBean, cb));
	}

	/**
	 * 库存信息
	 */

	public void getGoodsStock(String goodsId, String cityId, String district,
			String province, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/mll_api/api/goods_stock?goods_id=%s&city_id=%s&district_id=%s&province_id=%s";
		// Same four placeholders and order as getExprRelativeGoods, sent to the stock endpoint.
		urlString = String.format(urlString, goodsId, cityId, district,
				province);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new MapRetryHandler(this, responseBean, cb));
	}

	/**
	 * add_to_cart 提交此商品
	 */

	public void addToCart(String goodsId, int goodsNumber, String flagId,
			HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/ajax_flow/?step=add_to_cart_new&goods=%s:%s";
		// Goods and quantity are joined by a colon, so goodsId 123 with goodsNumber 2 gives
		// goods=123:2.
		urlString = String.format(urlString, goodsId, goodsNumber);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new MapFetchHandler(this, responseBean, cb));
	}

	/**
	 * get_goods_colortype 获取商品的颜色分类
	 */

	public void getGoodsColorTypes(String goodsId, String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String urlString = "http://m.shop.example/mob_api/goods_colortype?goods_id=%s";
		urlString = String.format(urlString, goodsId);
		CookieHttpUtils.getAllowingRedirects(urlString, (RequestParams) null,
				new UpdateGoodsInfoHandler(this, responseBean, cb));
	}

	/**
	 * 获取二维码
	 */
	public void getTwoDimensionCode(String cityId, String flagId,
			HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://m.shop.example/mll_api/api/two_dimension_code?site=M&postion_code=m_gdetail1&city_id=%s";
		// cityId is the only variable part; the site and position code are fixed.
		url = String.format(url, cityId);
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new MapPayloadHandler(this, responseBean, cb));
	}

	/**
	 * 获取体验馆列表，有纬度时按经纬度查询
	 */
	public void getSmsExprList(String flagId, HttpCallBack cb, String lat,
			String lng) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://m.shop.example/mll_api/ajax_ajax.html?act=getSmsExprList";

		RequestParams params = null;
		// Coordinates are attached only when lat is non-empty, and lng is sent alongside it. With
		// null or empty lat the request goes out with no params.
		if (!TextUtils.isEmpty(lat)) {
			params = new RequestParams();
			params.put("lat", lat);
			params.put("lng", lng);
		}

		CookieHttpUtils.getAllowingRedirects(url, params,
				new MapLoadHandler(this, responseBean, cb));
	}

	/**
	 * 获取地区信息
	 */
	public void getRegionInfo(String flagId, HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://m.shop.example/mll_api/api/region_info";
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new MapSyncHandler(this, responseBean, cb));
	}

	/**
	 * 领取优惠券前发送并校验手机验证码
	 */
	public void sendVoucherCaptcha(String flagId, String phoneNumber,
			String captchaParam, HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://m.shop.example/dubbo_api/mll/mobileCaptcha/create_send_check_captcha?phoneNumber=%s&captcha=%s&captchaType=getVoucher&source_from=1&activeType=24&send_url=x";
		// The phone number and captcha fill the first two placeholders; the captcha type, source
		// and active type are fixed for this voucher flow.
		url = String.format(url, phoneNumber, captchaParam);
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new VoucherCaptchaHandler(this, responseBean, cb));
	}

	/**
	 * 检查是否可以使用券
	 */
	public void checkThirdBonus(String bonusType, String shopId, String flagId,
			HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://m.shop.example/add_cart/?step=checkThirdBonus&submitThirdBonusPack={bonus_type:%s,shop_id:%s}";
		// The values land inside a brace-delimited literal in the URL, so bonusType 5 and shopId 8
		// give submitThirdBonusPack={bonus_type:5,shop_id:8}.
		url = String.format(url, bonusType, shopId);
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new MapSubmitHandler(this, responseBean, cb));
	}

	/**
	 * 领取第三方优惠券
	 */
	public void getThirdBonus(String phoneNumber, String captchaParam,
			String bonusType, String shopId, String flagId, HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// A HashMap gives no fixed key order, so the serialized pack may list its five fields in
		// any order.
		Map submitMap = new HashMap();
		submitMap.put("captchaType", "getVoucher");
		submitMap.put("mobile", phoneNumber);
		submitMap.put("captcha", captchaParam);
		submitMap.put("bonus_type", bonusType);
		submitMap.put("shop_id", shopId);

		String url = "http://m.shop.example/add_cart/?step=getThirdBonus&submitThirdBonusPack=%s";
		// JSON.toJSON turns the map into a JSON object whose string form is substituted by %s,
		// unencoded, as the pack value.
		url = String.format(url, JSON.toJSON(submitMap));
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new SetCookieHandler(this, responseBean, phoneNumber, cb));
	}

	/**
	 * 校验图片验证码
	 * 
	 * @param captchaParam
	 *            captcha
	 */
	public void checkImgCaptcha(String captchaParam, String flagId,
			HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = "http://www.shop.example/dubbo_api/mll/imgCaptcha/check?captcha=%s";
		// The captcha text is the only parameter; its reply goes to CaptchaCheckHandler.
		url = String.format(url, captchaParam);
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new CaptchaCheckHandler(this, responseBean, cb));
	}

	/**
	 * 获取体验馆地址短信（带图片验证码）
	 */
	public void getExprAddress(String exprId, String phoneNumber,
			String captchaParam, String flagId, HttpCallBack cb) {

		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		String url = null;
		try {
			// A null exprId becomes empty so the URL carries expr_id= rather than the text null.
			exprId = (exprId == null) ? "" : exprId;
			String sendFrom = "3";
			url = "http://m.shop.example/solr_api/jmll/expr/getExprAddr.do?send_source=%s&type=exprAddress"
					+ "&expr_id=%s&mobile=%s&captcha=%s&url=%s";
			// Placeholder order is send_source, expr_id, mobile, captcha, then the label. Only the
			// label is URL-encoded as UTF-8.
			url = String.format(url, sendFrom, exprId, phoneNumber,
					captchaParam, URLEncoder.encode("APP-体验馆短信", "UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}

		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new ExprAddressHandler(this, responseBean, cb));
	}

	/**
	 * 发送体验馆地址短信，请求带签名
	 */
	public void sendExprAddress(String exprId, String phoneNumber,
			String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://www.shop.example/dubbo_api/mll/MessageSend/appExprAddr?mobile=%s&expr_id=%s&type=expr_adrees&sendFrom=2&send_source=3&key=%s&secrity=%s";
		Random random = new Random();
		// The index falls in the range from 0 to pool length minus 1. An empty pool would make
		// nextInt throw IllegalArgumentException.
		int index = random.nextInt(AppConstants.encryptionKeyPool.length);
		// The key name is one-based, so index 0 becomes mll1 and index 2 becomes mll3. It is sent
		// so the signature can be matched to its pool entry.
		String key = "mll" + (index + 1);

		// 只有末尾的固定参数转为小写
		String ccb = "mobile=" + phoneNumber + "&expr_id=" + exprId
				+ "&type=expr_adrees" + "&sendFrom=2&send_source=3".toLowerCase();
		// The signature is built in two steps: AES-encrypt the parameter string with the chosen
		// pool entry, then take the MD5 of that result.
		String secret = CryptoUtils.encryptAes(ccb,
				AppConstants.encryptionKeyPool[index]);
		secret = CryptoUtils.md5(secret);
		// 生成签名
		url = String.format(url, phoneNumber, exprId, key, secret);
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null, new SendExprAddressHandler(
				this, responseBean, cb));
	}

	/**
	 * 获取购物车信息
	 */
	public void getCartInfo(String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;

		// No parameters are needed; the request relies on whatever cookies CookieHttpUtils sends.
		String url = "http://m.shop.example/mll_api/api/cart_info";

		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new CartInfoHandler(this, responseBean, cb));
	}

	/**
	 * 获取广告信息
	 */
	public void getAdCommonData(String flagId, HttpCallBack cb) {
		ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		// The ad code is fixed to the goods-detail address slot.
		String url = "http://m.shop.example/mll_api/api/ad_common_api?ad_code=m_goodsdetailaddress";
		CookieHttpUtils.getAllowingRedirects(url, (RequestParams) null,
				new AdCommonHandler(this, responseBean, cb));
	}

	/**
	 * 绑定手机号
	 */
	public void bindThirdMobile(String customerId, String mobile, HttpCallBack cb) {
		// No flagId is copied here, so the callback receives the bean with flagId as it was on
		// construction.
		final ResponseBean responseBean = new ResponseBean();
		String url = "http://m.shop.example/dubbo_api/user/personCenter/bindingThirdMobile";
		RequestParams params = new RequestParams();
		// username carries customerId and mobile carries the number to bind, passed as
		// RequestParams rather than in the URL.
		params.add("username", customerId);
		params.add("mobile", mobile);
		CookieHttpUtils.getAllowingRedirects(url, params,
				new MapResponseHandler(this, responseBean, cb));
	}

	/**
	 * 晒图-点赞
	 */
	public void loveComment(String flagId, String commentId, HttpCallBack cb) {
		final ResponseBean responseBean = new ResponseBean();
		responseBean.flagId = flagId;
		String url = "http://m.shop.example/ajax_ajax/?act=ajax_love";
		RequestParams params = new RequestParams();
		// comment_id names the comment, and type is always love for this action.
		params.add("comment_id", commentId);
		params.add("type", "love");
		CookieHttpUtils.getAllowingRedirects(url, params,
				new LikeResponseHandler(this, responseBean, cb));
	}

	/**
	 * Shared fallback error text, a user-facing Chinese notice that the server is briefly
	 * unavailable. The handlers use it both for failed requests and for replies that fail to
	 * parse.
	 */
	final String getBusyMessage() {
		return "服务器开小差了喔~马上回来";
	}

}
