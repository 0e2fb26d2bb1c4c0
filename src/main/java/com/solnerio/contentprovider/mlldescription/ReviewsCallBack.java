/*
 * Handles the reviews reply in the detail fan-out: it stores the reviews on the shared
 * GoodsDetaileInfoBean and delivers that bean, not the raw reviews, to the caller's callback.
 */
package com.solnerio.contentprovider.mlldescription;

import com.solnerio.apis.mlldescription.bean.ReviewsBean;
import com.solnerio.contentprovider.mlldescription.module.GoodsDetaileInfoBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

class ReviewsCallBack implements HttpCallBack {

	final GoodsDetailService service;
	final HttpCallBack callBack;
	final GoodsDetaileInfoBean bean;

	ReviewsCallBack(GoodsDetailService goodsdetailservice, GoodsDetaileInfoBean goodsdetailinfobean, HttpCallBack httpcallback) {
		service = goodsdetailservice;
		bean = goodsdetailinfobean;
		callBack = httpcallback;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// The data must be a ReviewsBean or the cast throws; the delivered bean also carries
		// whatever the other follow-ups have filled in by then.
		bean.reviewsBean = (ReviewsBean) responseBean.data;
		responseBean.data = bean;
		callBack.onSuccess(responseBean);
	}

	@Override
	public void onError(ResponseBean responseBean) {
	}
}
