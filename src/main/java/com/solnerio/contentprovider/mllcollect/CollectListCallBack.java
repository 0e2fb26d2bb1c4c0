/*
 * Turns a successful collect-list response into a ResponsBean. Each GoodslBean in goods_list.glist
 * is copied field by field into a MyCollectListBean. The resulting list and the collection_all
 * total are set as lists and pager. When goods_list is absent, the caller gets an empty list and a
 * pager of 0. Errors pass through unchanged.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.bean.GoodsToCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.contentprovider.mllcollect.bean.ResponsBean;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.List;

class CollectListCallBack implements HttpCallBack {
	final CollectRequest owner;
	final HttpCallBack callBack;

	CollectListCallBack(CollectRequest owner, HttpCallBack callBack) {
		this.owner = owner;
		this.callBack = callBack;
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		// The response data must be a GoodsToCollectListBean for this cast to succeed.
		GoodsToCollectListBean collectBean = (GoodsToCollectListBean) responseBean.data;
		GoodsToCollectListBean.GoodsListBean goodLst = collectBean.goods_list;
		ResponsBean myBean = new ResponsBean();
		if (goodLst == null) {
			myBean.lists = new ArrayList<MyCollectListBean>();
			myBean.pager = 0;
			responseBean.data = myBean;
			callBack.onSuccess(responseBean);
		} else {
			// When goods_list is present, glist must be non-null, or the loop below throws.
			List<GoodsToCollectListBean.GoodslBean> myList = goodLst.glist;
			List<MyCollectListBean> listBeans = new ArrayList<MyCollectListBean>();
			List<MyCollectListBean> self = new ArrayList<MyCollectListBean>();
			for (GoodsToCollectListBean.GoodslBean goodslBean : myList) {
				MyCollectListBean myCollect = new MyCollectListBean();
				myCollect.rec_id = goodslBean.rec_id;
				myCollect.add_time = goodslBean.add_time;
				myCollect.goods_id = goodslBean.goods_id;
				myCollect.goods_link = goodslBean.goods_link;
				myCollect.goods_name = goodslBean.goods_name;
				myCollect.goods_thumb = goodslBean.goods_thumb;
				myCollect.goods_thumb_1 = goodslBean.goods_thumb_1;
				myCollect.goods_thumb_1_345_229 = goodslBean.goods_thumb_1_345_229;
				myCollect.goods_thumb_1_576_382 = goodslBean.goods_thumb_1_576_382;
				myCollect.goods_thumb_290_192 = goodslBean.goods_thumb_290_192;
				myCollect.goods_thumb_345_229 = goodslBean.goods_thumb_345_229;
				myCollect.goods_thumb_576_382 = goodslBean.goods_thumb_576_382;
				myCollect.promote_end_date = goodslBean.promote_end_date;
				myCollect.promote_start_date = goodslBean.promote_start_date;
				// Each item needs a non-null price_type, since show_price and type are read from
				// it. The whole object is also kept on the item.
				myCollect.show_price = goodslBean.price_type.show_price;
				myCollect.type = goodslBean.price_type.type;
				myCollect.popularity = goodslBean.popularity;  // 人气
				myCollect.commentcount = goodslBean.commentcount; // 评论人数
				myCollect.price_type = goodslBean.price_type;
				myCollect.is_on_sale=goodslBean.is_on_sale;// 是否上架
				listBeans.add(myCollect);
			}
			self.addAll(listBeans);
			myBean.lists = self;
			// pager comes from the outer bean's collection_all, not from goods_list.
			myBean.pager = collectBean.collection_all;
			responseBean.data = myBean;
			callBack.onSuccess(responseBean);
		}
	}

	@Override
	public void onError(ResponseBean errorBean) {
		callBack.onError(errorBean);
	}
}
