/*
 * Replaces only the height spec passed to measurement, so the list reports the summed height of
 * its rows and leaves scrolling to its parent.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that takes the full height of all its rows instead of scrolling itself, for use
 * inside a scrolling parent.
 */
public class MyListViewForFloor extends ListView {

	public MyListViewForFloor(Context context) {
		super(context);
	}

	public MyListViewForFloor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// AT_MOST with a very large bound lets the list measure every row; the value is shifted
		// right by two so it fits in the size bits of a measure spec, whose top two bits hold the
		// mode.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}
