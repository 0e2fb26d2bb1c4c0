/*
 * Receives the transport fee reply, stores it on the shared bean, and either finishes at once or
 * starts the delivery info chain. Its fields hold the region codes and suffixed event type that
 * PeisongInfoCallBack reads later.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class TransportFeeCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;
	final String provinceCode;
	final String cityCode;
	final String districtCode;
	final String streetCode;
	final String newEventType;
	final GoodsDetaileInfoBean bean;

	TransportFeeCallBack(GoodsDetailService goodsdetailservice, GoodsDetaileInfoBean goodsdetailinfobean, String provinceCode, String cityCode, String districtCode, String streetCode, HttpCallBack httpcallback, String newEventType) {
		service = goodsdetailservice;
		bean = goodsdetailinfobean;
		this.provinceCode = provinceCode;
		this.cityCode = cityCode;
		this.districtCode = districtCode;
		this.streetCode = streetCode;
		callBack = httpcallback;
		this.newEventType = newEventType;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		bean.transportFee = (Map) responseBean.data;
		// When all four codes are "0", no request is made: the handler fills the delivery info
		// without a response map, and the bean is delivered right away.
		if ("0".equals(provinceCode) && "0".equals(cityCode) && "0".equals(districtCode) && "0".equals(streetCode)) {
			new GoodsDetaileInfoHandler(null).updatePeisongInfo(bean);
			responseBean.data = bean;
			callBack.onSuccess(responseBean);
			return;
		}
		// Otherwise the relative goods request uses province, city and district only; the chain
		// continues there, so no onSuccess is sent from here.
		service.api.getExprRelativeGoods(bean.id, provinceCode, cityCode, districtCode, newEventType, new PeisongInfoCallBack(this));
		return;
	}

	@Override
	public void onError(ResponseBean responseBean) {
		callBack.onError(responseBean);
	}
}
