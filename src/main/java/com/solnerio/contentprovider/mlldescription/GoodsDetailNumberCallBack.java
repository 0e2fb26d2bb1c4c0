/*
 * Parses the goods page the same way as the full detail flow but starts only the transport fee
 * request, using the quantity the page reports in number instead of one from the caller. It never
 * calls onSuccess itself; the caller's success comes from the transport fee chain, which delivers
 * the bean.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class GoodsDetailNumberCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;
	final String provinceCode;
	final String cityCode;
	final String districtCode;
	final String streetCode;
	final String eventType;

	GoodsDetailNumberCallBack(GoodsDetailService goodsdetailservice, HttpCallBack httpcallback, String provinceCode, String cityCode, String districtCode, String streetCode, String eventType) {

		service = goodsdetailservice;
		callBack = httpcallback;
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.streetCode = streetCode;
		this.eventType = eventType;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		GoodsDetaileInfoBean modulebean = new GoodsDetaileInfoBean();
		GoodsDetaileInfoHandler handler = new GoodsDetaileInfoHandler((Map<String, Object>) responseBean.data);
		// A parse failure goes to onError with the exception message and stops before any fee
		// request.
		try {
			handler.initGoodsDetaileInfo(modulebean);
		} catch (RuntimeException e) {
			responseBean.errorMsg = e.getMessage();
			callBack.onError(responseBean);
			return;
		}
		service.getTransportFee(modulebean, modulebean.number, provinceCode, cityCode, districtCode, streetCode, eventType, callBack);
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
