/*
 * Touch handler for a CouponPopup content view; a release above the view with id get_quan restores
 * full window alpha and dismisses the popup.
 */
package com.solnerio.utils;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.solnerio.R;

class CouponPopupTouchListener implements View.OnTouchListener {
	final CouponPopup popup;

	CouponPopupTouchListener(CouponPopup couponpop) {
		popup = couponpop;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// getTop is relative to get_quan's parent, while getY is relative to the touched content
		// view.
		int height = popup.contentView.findViewById(R.id.get_quan).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				WindowManager.LayoutParams lp=((Activity)popup.context).getWindow().getAttributes();
			     lp.alpha= 1f;
			     ((Activity) popup.context).getWindow().setAttributes(lp);
				popup.dismiss();
			}
		}
		// Returns true for every event, so the content view consumes all touches, including those
		// below get_quan.
		return true;
	}
}
