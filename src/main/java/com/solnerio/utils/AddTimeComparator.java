/*
 * Sorts collect-list beans newest first by comparing their add_time values with the operands
 * swapped; it serves as a raw Comparator for list sorting.
 */
package com.solnerio.utils;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

import java.util.Comparator;

/**
 * 
 * 用来对收藏列表数据进行排序的类
 * 
 */
final class AddTimeComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		MyCollectListBean a0 = (MyCollectListBean) o1;
		MyCollectListBean a1 = (MyCollectListBean) o2;
		return compareAddTime(a0, a1);
	}
	
	/**
	 * 按照时间降序进行排序
	 * 
	 * @param a0   一条收藏数据
	 * @param a1   另一条收藏数据
	 * @return     由大到小
	 */
	public int compareAddTime(MyCollectListBean a0, MyCollectListBean a1) {
		// Comparing a1 against a0 reverses natural order, so larger add_time values come first; a
		// null add_time on a1 throws NullPointerException.
		return (a1.add_time).compareTo(a0.add_time);
	}
}
