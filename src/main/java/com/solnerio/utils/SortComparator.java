/*
 * Sorts collection lists in place with Collections.sort. comparePoints puts later add_time values
 * first, and comparePointsByType orders by type_order_by ascending. Collections.sort is stable, so
 * items with equal keys keep their prior relative order.
 */
package com.solnerio.utils;

import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SortComparator {
	public static void comparePoints(List<MyCollectListBean> points) {
		Collections.sort(points, new Comparator<MyCollectListBean>() {
			public int compare(MyCollectListBean lp, MyCollectListBean rp) {

				// Comparing rp against lp reverses the natural order of add_time, giving
				// descending order.
				return rp.add_time.compareTo(lp.add_time);
			}

		});
	}
	public static void comparePointsByType(List<MyCollectListBean> points) {
		Collections.sort(points, new Comparator<MyCollectListBean>() {
			public int compare(MyCollectListBean lp, MyCollectListBean rp) {

				// Natural order of type_order_by; for strings this is lexicographic, e.g. "10"
				// sorts before "9".
				return lp.type_order_by.compareTo(rp.type_order_by);
			}

		});
	}
}
