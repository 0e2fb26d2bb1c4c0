/*
 * Sorts collect-list beans ascending by type_order_by. It is the raw Comparator that
 * CollectListSorter.sortByTypeOrder uses.
 */
package com.solnerio.utils;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

import java.util.Comparator;

/**
 * 
 * 用来对收藏列表数据进行排序的类
 * 
 */
final class TypeOrderComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		MyCollectListBean a0 = (MyCollectListBean) o1;
		MyCollectListBean a1 = (MyCollectListBean) o2;
		return compareTypeOrder(a0, a1);
	}

	/**
	 * 按照type_order_by升序进行排序
	 * 
	 * @param a0
	 *            一条收藏数据
	 * @param a1
	 *            另一条收藏数据
	 * @return 由小到大
	 */
	public int compareTypeOrder(MyCollectListBean a0, MyCollectListBean a1) {
		// Uses the natural ordering of type_order_by in ascending order; if a0.type_order_by is
		// null, the call throws NullPointerException.
		return (a0.type_order_by).compareTo(a1.type_order_by);
	}
}
