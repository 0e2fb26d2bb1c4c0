/*
 * Each public method issues one MllApi request and either wraps the caller's callback in a package
 * callback that reshapes the response, or hands the callback straight to the API when the raw
 * response is wanted. getGoodsDetail and getGoodsDetailWithNumber start chains in which callbacks
 * call back into this service for follow-up requests that fill one shared GoodsDetaileInfoBean.
 * The transport fee and delivery callbacks also use the api field directly.
 */
package com.solnerio.contentprovider.mlldescription;

import android.content.Context;

import com.solnerio.apis.mlldescription.MllApi;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Date;

import org.apache.http.Header;

public class GoodsDetailService {

	/**
	 * Shared by every request and by callbacks that reach it through their service field.
	 */
	final MllApi api;

	public GoodsDetailService(Context context) {
		api = new MllApi(context);
	}

	/**
	 * The response is copied into a GoodsInfoModulebean before delivery.
	 */
	public void getGoodsInfo(final String gid, final String sourcePrefix, final HttpCallBack callBack) {
		api.getGoodsRightDetail(gid, sourcePrefix, new GoodsInfoCallBack(this, callBack));
	}

	public void getGoodsList(String key, int page, int size, String sort, String eventType, final HttpCallBack callBack) {
		api.getGoodsComments(key, page, size, sort, eventType, new RelayCallBack(this, callBack));
	}

	public void getGoodsTypeParams(final String gid, String eventType, final HttpCallBack callBack) {
		api.getGoodsSpec(gid, eventType, new GoodsTypeParamsCallBack(this, callBack));
	}

	/**
	 * num is the quantity used later for the transport fee; the four region codes are kept for the
	 * fee and delivery requests.
	 */
	public void getGoodsDetail(String gid, int num, final String provinceCode, final String cityCode, final String districtCode, final String streetCode, final String eventType, final HttpCallBack callBack) {
		api.getGoodsPage(gid, eventType, new GoodsDetailCallBack(this, callBack, provinceCode, eventType, num, cityCode, districtCode, streetCode));
	}

	/**
	 * Same page request, but the fee quantity is taken from the parsed page.
	 */
	public void getGoodsDetailWithNumber(String gid, final String provinceCode, final String cityCode, final String districtCode, final String streetCode, final String eventType, final HttpCallBack callBack) {
		api.getGoodsPage(gid, eventType, new GoodsDetailNumberCallBack(this, callBack, provinceCode, cityCode, districtCode, streetCode, eventType));
	}

	/**
	 * Sets severTime from the first header named exactly "Date", parsed with the Date(String)
	 * constructor; if parsing throws, the device clock is used instead. With no Date header,
	 * severTime is left as it was.
	 */
	void setServerTime(GoodsDetaileInfoBean bean, Header[] headers) {
		for (Header header : headers) {
			if (!"Date".equals(header.getName())) {
				continue;
			}
			String dateStr = header.getValue();
			Date d;
			try {
				d = new Date(dateStr);
				bean.severTime = d.getTime();
			} catch (Exception e) {
				bean.severTime = System.currentTimeMillis();
			}
			break;
		}
	}

	/**
	 * 查询商品评论
	 * 
	 * @param bean
	 * @param eventType
	 * @param callBack
	 */
	public void getGoodsReviews(final GoodsDetaileInfoBean bean, String eventType, HttpCallBack callBack) {
		// Uses the fixed values 20 and 0 and an empty string for the other query arguments;
		// ReviewsCallBack stores the reply on bean and delivers the bean.
		api.getGoodsComments(bean.id, 20, 0, "", eventType, new ReviewsCallBack(this, bean, callBack));
	}

	public void getGoodsSaleInfo(final GoodsDetaileInfoBean bean, final String provinceCode, final String eventType, final HttpCallBack callBack) {
		// Queries by the bean's id and the province only; ActivityPriceCallBack handles the reply
		// with the same bean.
		api.getGoodsTariffByRegion(bean.id, provinceCode, eventType, new ActivityPriceCallBack(this, bean, callBack));
	}

	public void getTransportFee(final GoodsDetaileInfoBean bean, final int number, final String provinceCode, final String cityCode, final String districtCode,
			final String streetCode, final String eventType, final HttpCallBack callBack) {
		// The suffix is added here, so callers pass the base event type; TransportFeeCallBack also
		// keeps the suffixed value for the delivery and stock requests it chains.
		final String newEventType = eventType + "_peisong";
		api.getGoodsTransFee(bean.id, number, bean.shopId, provinceCode, cityCode, districtCode, streetCode, newEventType, new TransportFeeCallBack(this, bean, provinceCode,
				cityCode, districtCode, streetCode, callBack, newEventType));
	}

	/**
	 * 所有地区
	 * 
	 * @param regionValue
	 * @param callBack
	 */
	public void getRegionTree(String regionValue, HttpCallBack callBack) {
		api.getRegionInfo(regionValue, new RegionTreeCallBack(this, callBack));
	}

	/**
	 * 根据区域id获取城市列表
	 * 
	 * @param suprRegionId
	 */
	public void getProvinceInfo(String suprRegionId, final HttpCallBack callBack, final String eventType, String codeValue) {
		api.getSmsExprList(suprRegionId, new ProvinceCallBack(this, callBack), eventType, codeValue);
	}

	/**
	 * getShopInfo, getStoreInfo, getCouponList, getAddressList, getPriceInfo and getGoodsTags pass
	 * the caller's callback straight to the API, so the caller receives the raw response.
	 */
	public void getShopInfo(String brandId, String suprId, String eventType, HttpCallBack callBack) {
		api.checkThirdBonus(brandId, suprId, eventType, callBack);
	}

	public void getStoreInfo(String suprId, String codeValue, String minPrice, String eventType, HttpCallBack callBack) {
		api.getExprAddress(suprId, codeValue, minPrice, eventType, callBack);
	}

	public void getCouponList(String brandId, String suprId, String Openid, String minPrice, String shopId, HttpCallBack callBack) {
		api.getThirdBonus(brandId, suprId, Openid, minPrice, shopId, callBack);
	}

	public void getCommentsPage(String isJoin, int isExpr, String image, HttpCallBack callBack) {
		api.addToCart(isJoin, isExpr, image, new ForwardCallBack2(this, callBack));
	}

	/**
	 * 获取真实销量
	 *
	 * @param bean
	 * @param eventType
	 * @param callBack
	 */
	public void getGoodsSaleNumber(final GoodsDetaileInfoBean bean, String eventType, final HttpCallBack callBack) {
		api.getSalesNum(bean.id, eventType, new SaleNumberCallBack(this, bean, callBack));
	}

	/**
	 * 获取购物车中商品总数量
	 *
	 * @param eventType
	 * @param callBack
	 */
	public void getTotalGoodsNumber(String eventType, HttpCallBack callBack) {
		// GoodsNumberCallBack replaces the cart response with the summed quantity as an int.
		api.getCartInfo(eventType, new GoodsNumberCallBack(this, callBack));
	}

	public void getAddressList(String code, String regionValue, final String addrId, HttpCallBack callBack) {
		api.sendExprAddress(code, regionValue, addrId, callBack);
	}

	/**
	 * 获取地址
	 *
	 * @param eventType
	 * @param callBack
	 */
	public void getFreeAddress(String eventType, HttpCallBack callBack) {
		// The callback reduces the ad data to one address text, so on success the caller always
		// gets a String.
		api.getAdCommonData(eventType, new FreeAddressCallBack(this, callBack));
	}

	public void getRegions(String regionValue, String regionType, HttpCallBack callBack) {
		api.getGoodsColorTypes(regionValue, regionType, new GoodsUpdateCallBack(this, callBack));
	}

	public void getBrandInfo(String brandId, String suprId, String eventType, HttpCallBack callBack) {
		api.sendVoucherCaptcha(brandId, suprId, eventType, new ForwardCallBack(this, callBack));
	}

	public void getPriceInfo(String lsupr, String brandId, HttpCallBack callBack) {
		api.getBonusShow(lsupr, brandId, callBack);
	}

	public void getGoodsTags(String pageType, String param, HttpCallBack callBack) {
		api.checkImgCaptcha(pageType, param, callBack);
	}

	public void getRecommendGoods(String sex, String child, HttpCallBack callBack) {
		api.loveComment(sex, child, new DelegatingCallBack(this, callBack));
	}

	public void getHotGoods(String age, String mobile, HttpCallBack callBack) {
		api.bindThirdMobile(age, mobile, new PassthroughCallBack(this, callBack));
	}
}
