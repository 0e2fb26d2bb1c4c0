/*
 * Second step of the transport fee chain. It stores the delivery response on the shared bean as
 * peisongInfo, then requests stock using the goods id, the province, city and district codes and
 * the suffixed event type held by the originating TransportFeeCallBack. That request's outcome
 * goes to PeisongCallback.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.Map;

class PeisongInfoCallBack implements HttpCallBack {

	final TransportFeeCallBack transportFeeCallBack;

	PeisongInfoCallBack(TransportFeeCallBack transportfeecallback) {
		transportFeeCallBack = transportfeecallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		transportFeeCallBack.bean.peisongInfo = (Map) responseBean.data;
		transportFeeCallBack.service.api.getGoodsStock(this.transportFeeCallBack.bean.id, this.transportFeeCallBack.provinceCode, this.transportFeeCallBack.cityCode, this.transportFeeCallBack.districtCode, this.transportFeeCallBack.newEventType,
				new PeisongCallback(this));
	}

	@Override
	public void onError(ResponseBean responseBean) {
	}
}
