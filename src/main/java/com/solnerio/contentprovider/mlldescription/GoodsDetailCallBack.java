/*
 * Parses the goods page response into a GoodsDetaileInfoBean, then starts follow-up requests for
 * activity price, sales count, bonus display, transport fee and reviews, all sharing that bean and
 * the caller's callback. The main result is delivered after these requests are started. The sales,
 * transport fee and reviews callbacks each call onSuccess again with the same bean, so one request
 * can give the caller several successes.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class GoodsDetailCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;
	final int quantity;
	final String cityCode;
	final String districtCode;
	final String streetCode;
	final String provinceCode;
	final String eventType;

	GoodsDetailCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback, String provinceCode, String eventType, int quantity, String cityCode, String districtCode, String streetCode) {
		service = goodsdetailservice;
		callBack = httpcallback;
		this.provinceCode = provinceCode;
		this.eventType = eventType;
		this.quantity = quantity;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.streetCode = streetCode;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		GoodsDetaileInfoBean modulebean = new GoodsDetaileInfoBean();
		GoodsDetaileInfoHandler handler = new GoodsDetaileInfoHandler((Map<String, Object>) responseBean.data);
		// A RuntimeException while filling the bean becomes an onError carrying its message, and
		// the return keeps the follow-ups from starting with a half-filled bean.
		try {
			handler.initGoodsDetaileInfo(modulebean);
		} catch (RuntimeException e) {
			responseBean.errorMsg = e.getMessage();
			callBack.onError(responseBean);
			return;
		}
		GoodsDetailService activityService = service;
		GoodsDetaileInfoBean activityBean = modulebean;
		String activityProvinceCode = provinceCode;
		// Each follow-up gets its own event type: for eventType "detail" these are
		// "detail_activity", "detail_sale", "detail_bonusshow" and "detail_comment", while
		// getTransportFee appends "_peisong" itself.
		String activityEventType = (new StringBuilder()).append(eventType).append("_activity").toString();
		HttpCallBack activityCallBack = callBack;

		activityService.getGoodsSaleInfo(activityBean, activityProvinceCode, activityEventType, activityCallBack);
		service.getGoodsSaleNumber(modulebean, (new StringBuilder()).append(eventType).append("_sale").toString(), callBack);
		service.getPriceInfo(modulebean.id, (new StringBuilder()).append(eventType).append("_bonusshow").toString(), callBack);
		service.getTransportFee(modulebean, quantity, provinceCode, cityCode, districtCode, streetCode, eventType, callBack);
		GoodsDetailService reviewService = service;
		GoodsDetaileInfoBean reviewBean = modulebean;
		String commentEventType = (new StringBuilder()).append(eventType).append("_comment").toString();
		HttpCallBack reviewCallBack = callBack;

		reviewService.getGoodsReviews(reviewBean, commentEventType, reviewCallBack);
		// Replaced only after the follow-ups are started; they hold the same bean and fill it in
		// place.
		responseBean.data = modulebean;
		service.setServerTime(modulebean, responseBean.headers);
		callBack.onSuccess(responseBean);
		return;
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}

}
