/*
 * Holds a flag set from outside and reads it on every intercept check, so a change takes effect
 * from the next touch event.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * While the model detail panel is shown (setModelDeatilUi(true)), takes every touch from its
 * children, so that its own touch listener sees them; otherwise leaves touches to the children.
 */
public class MyFrameLayout extends FrameLayout {

	private boolean modelDetailUi;

	public MyFrameLayout(Context context) {
		super(context);
	}

	public MyFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setModelDeatilUi(boolean modelDetailUi) {
		this.modelDetailUi = modelDetailUi;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuits: while the flag is set the superclass is not asked, and a child that
		// already had the gesture gets ACTION_CANCEL.
		return modelDetailUi || super.onInterceptTouchEvent(ev);
	}
}
