/*
 * Defines only the two LinearLayout constructors, so it lays out children exactly as a
 * LinearLayout does; the attribute constructor is the one that XML inflation calls.
 */
package com.solnerio.views.pullview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A pull-to-refresh container; ViewUtils leaves its size alone when adapting views to the screen.
 */
public class AbPullToRefreshView extends LinearLayout {

	public AbPullToRefreshView(Context context) {
		super(context);
	}

	public AbPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
