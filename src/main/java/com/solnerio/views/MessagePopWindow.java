/*
 * Shows a fixed 140 by 95 dp dropdown under an anchor view with add-friend and scan entries, both
 * wired to one caller-supplied click listener. showPopWindow stores the activity, then
 * getPopWindow either builds the window or dismisses and reuses the cached one before it is shown.
 * Touching the content dismisses the window and clears the field, so the next show inflates a
 * fresh one.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.widget.PopupWindow;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class MessagePopWindow {
	private PopupWindow popupWindow;
	/**
	 * Set by showPopWindow before initPopuptWindow runs, which needs it to inflate the layout and
	 * convert dp.
	 */
	private Activity context;

	public PopupWindow getPopWindow(OnClickListener onClickListener) {

		// A cached window keeps the listener it was built with; the listener passed now is
		// ignored.
		if (popupWindow != null) {
			popupWindow.dismiss();
			return popupWindow;
		} else {
			initPopuptWindow(onClickListener);
			return popupWindow;
		}
	}

	private void initPopuptWindow(OnClickListener onClickListener) {

		// 获取popupwindow的View
		View popupWindow_view = context.getLayoutInflater().inflate(R.layout.mll_message_list_pop, null, false);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view, ToolUtil.dip2px(context, 140), ToolUtil.dip2px(context, 95),
				true);
		// 触摸弹窗内容时关闭窗口
		popupWindow_view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				popupWindowDissmiss();
				return false;
			}
		});

		popupWindow_view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				return false;
			}

		});

		View v_add = popupWindow_view.findViewById(R.id.msg_pop_addfriends);
		View v_scan = popupWindow_view.findViewById(R.id.msg_pop_scan);
		
		// Both entries share the one listener.
		v_add.setOnClickListener(onClickListener);
		v_scan.setOnClickListener(onClickListener);
	}

	/**
	 * The field is cleared only if the window was showing, so a window dismissed another way stays
	 * cached and is reused by getPopWindow.
	 */
	public void popupWindowDissmiss() {
		if (popupWindow != null) {
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
				popupWindow = null;
			}
		}
	}

	/**
	 * The activity must be stored before getPopWindow, since building the window inflates through
	 * it.
	 */
	public void showPopWindow(View view, OnClickListener onClickListener, Activity activity) {
		this.context = activity;
		this.getPopWindow(onClickListener);
		popupWindow.showAsDropDown(view);

	}

}
