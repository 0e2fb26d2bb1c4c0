/*
 * Keeps a header view visually fixed by moving it down by the current scroll offset on every
 * scroll change, and clamps negative offsets to 0.
 */
package com.solnerio.contentprovider.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

public class ScrollViewExtendBottom extends ScrollView {

	private View title;

	public ScrollViewExtendBottom(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		if (title == null) {
			// Looked up once, on the first scroll: the content's first child must be a
			// RelativeLayout with at least two children.
			title = ((RelativeLayout) getChildAt(0)).getChildAt(1);
		}
		System.out.println("");
		if (getScrollY() >= 0) {
			title.setY(getScrollY());
		} else {
			title.setY(0);
		}
		super.onScrollChanged(l, t, oldl, oldt);
	}
}
