/*
 * Forwards only the new vertical offset from each scroll change to a single listener; setting
 * another listener replaces the old one, and null stops the reports.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that reports each change of its scroll position to a listener.
 */
public class MyScrollView extends ScrollView {

	public interface ScrollListener {
		void onScrollChanged(int scrollY);
	}

	private ScrollListener listener;

	public MyScrollView(Context context) {
		super(context);
	}

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setListener(ScrollListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// The superclass runs first, so the view has finished its own scroll handling before the
		// listener is told.
		super.onScrollChanged(l, t, oldl, oldt);
		if (listener != null) {
			listener.onScrollChanged(t);
		}
	}
}
