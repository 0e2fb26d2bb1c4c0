/*
 * Static helpers sort a collect list in place, either newest first by add_time or ascending by
 * type_order_by, each delegating to its matching comparator.
 */
package com.solnerio.utils;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

import java.util.Collections;
import java.util.List;

/**
 * 对收藏列表数据的排序
 * 
 */
public class CollectListSorter {

	/**
	 * 按照add_time降序排序
	 * 
	 * @param sortList
	 *            待排序的List
	 * 
	 */
	public static void sortByAddTime(List<MyCollectListBean> sortList) {
		// Collections.sort is stable, so beans with equal add_time keep their previous relative
		// order.
		Collections.sort(sortList, new AddTimeComparator());
	}

	/**
	 * 按照type_order_by类型排序
	 * 
	 * @param sortList
	 *            待排序的List
	 */
	public static void sortByTypeOrder(List<MyCollectListBean> sortList) {
		// The list is reordered in place; equal type_order_by entries stay in input order.
		Collections.sort(sortList, new TypeOrderComparator());
	}
}
