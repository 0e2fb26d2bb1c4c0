/*
 * A ScrollView that leaves mostly horizontal gestures to its children instead of intercepting
 * them.
 */
package com.solnerio.views.mlldescription;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class ScrollViewExtend extends ScrollView {

	private float lastX, lastY;
	private float horizontalDistance, verticalDistance;

	public ScrollViewExtend(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent e) {

		switch (e.getAction()) {
		case MotionEvent.ACTION_DOWN:
			horizontalDistance = verticalDistance = 0;
			lastX = e.getX();
			lastY = e.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float curX = e.getX();
			float curY = e.getY();
			// Distances add up over the whole gesture: moves of (5,2) then (4,3) give 9 horizontal
			// against 5 vertical, so this returns false.
			horizontalDistance += Math.abs(curX - lastX);
			verticalDistance += Math.abs(curY - lastY);
			lastX = curX;
			lastY = curY;
			if (horizontalDistance > verticalDistance) { // 水平位移大,则交给子类拦截
				return false;
			}
			break;
		}
		return super.onInterceptTouchEvent(e);
	}
}
