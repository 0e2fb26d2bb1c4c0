/*
 * Sets a ListView's height to the sum of its rows and dividers by building and measuring every row
 * the adapter provides.
 */
package com.solnerio.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewHelper {
		  
	public static void setListViewHeight(ListView list) {  
	    // 获取ListView对应的Adapter  
	    ListAdapter listAdapter = list.getAdapter();  
	    if (listAdapter == null) {  
	        return;  
	    }  
	  
	    int totalHeight = 0;  
	    for (int i = 0, len = listAdapter.getCount(); i < len; i++) {  
	        // listAdapter.getCount()返回数据项的数目  
	        View listItem = listAdapter.getView(i, null, list);  
	        // 计算子项View 的宽高  
	        listItem.measure(0, 0);  
	        // 统计所有子项的总高度 
	        totalHeight += listItem.getMeasuredHeight();
	    }  
	      
	    ViewGroup.LayoutParams params = list.getLayoutParams();  
	    // Adds one divider between each pair of rows: three 50 px rows with 2 px dividers give 150
	    // + 2×2 = 154, and an empty adapter gives 0. The list must already have layout params.
	    params.height = totalHeight+ list.getDividerHeight()	*Math.max(listAdapter.getCount() - 1, 0);  
	    // listView.getDividerHeight()获取子项间分隔符占用的高度  
	    // params.height最后得到整个ListView完整显示需要的高度  
	    list.setLayoutParams(params);  
	}  

}
