/*
 * Entry point for collection operations. Each public method calls the matching CollectApi method,
 * passing a wrapper around the caller's callback. Add and remove forward results as they are. The
 * list, id check and category query wrappers reshape or default the data first. removeDuplicates
 * is a shared helper that CategoryCallBack uses for grouping.
 */
package com.solnerio.contentprovider.mllcollect;

import com.solnerio.apis.mllcollect.CollectApi;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CollectRequest {
	/**
	 * One CollectApi instance is created per CollectRequest and reused for every call.
	 */
	private final CollectApi api = new CollectApi();

	/**
	 * 加入收藏
	 * 
	 * @param goods_ids
	 *            商品id
	 * @param rule_ids
	 * @param callBack
	 */
	public void addToCollect(String goods_ids, String rule_ids,
			final HttpCallBack callBack) {
		api.addToCollect(goods_ids, rule_ids, new ForwardCallBack(this, callBack));
	}
	
	/**
	 * 取消收藏
	 * 
	 * @param goods_ids
	 *            商品id
	 * @param cat_ids
	 * @param callBack
	 */
	public void removeFromCollect(String goods_ids,String cat_ids,
			final HttpCallBack callBack) {
		api.deleteFromCollect(goods_ids, cat_ids, new ForwardCallBackSecond(this, callBack));
	}
	
	
	/**
	 * 获取收藏列表
	 * 
	 * @param pageStart
	 * @param pageSize
	 * @param item_type
	 * @param callBack
	 */
	public void getCollectList(int pageStart, int pageSize, String item_type,
			final HttpCallBack callBack) {
		api.getCollectList(pageStart, pageSize, item_type,new CollectListCallBack(this, callBack));
	}

	public void getCollectIds(String page, String limit, String item_type,
			final HttpCallBack callBack) {
		// The wrapper turns a null id list into an empty one before the caller sees it.
		api.checkCollect(page, limit, item_type, new NullSafeListCallBack(this, callBack));
	}

	public void getCollectCategories(String api_goods_id, String multi_path,
			final HttpCallBack callBack) {
		api.queryGoodsRule(api_goods_id, multi_path, new CategoryCallBack(this, callBack));
	}
	
	// 去重的方法
			public static List removeDuplicates(List list) {
				Set set = new HashSet();
				List newlist = new ArrayList();
				for (Object mObject : list) {
					if (set.add(mObject)) {
						newlist.add(mObject);
					}
				}

				return newlist;
			}
}
