/*
 * Shows a fixed 133 by 140 dp dropdown under an anchor view with share, like and detail entries,
 * all wired to one caller-supplied click listener. showPopWindow stores the activity, then
 * getPopWindow either builds the window or dismisses and reuses the cached one before showing it.
 * Touching the content dismisses the window and clears the field. Every dismissal resets the
 * activity window's alpha to fully opaque.
 */
package com.solnerio.views;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class ModelPopWindow {
	private PopupWindow popupWindow;
	/**
	 * Set by showPopWindow; also read later, when the dismiss listener restores the alpha.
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
		View popupWindow_view = context.getLayoutInflater()
				.inflate(R.layout.mll_model_detail_pop, null, false);
		// 创建PopupWindow实例
		popupWindow = new PopupWindow(popupWindow_view,
				ToolUtil.dip2px(context, 133), ToolUtil.dip2px(context, 140),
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

		// Fires on each dismiss, including the one in getPopWindow before reuse. Nothing in this
		// class lowers the alpha, so this only undoes dimming applied elsewhere.
		popupWindow.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss() {
				// context is read at dismiss time, so the alpha is reset on the activity from the
				// latest showPopWindow.
				LayoutParams lp = context.getWindow().getAttributes();
				lp.alpha = 1.0f;
				context.getWindow().setAttributes(lp);
			}
		});

		View v_share = popupWindow_view.findViewById(R.id.ll_pop_share);
		View v_like = popupWindow_view.findViewById(R.id.ll_pop_like);
		View v_detail = popupWindow_view.findViewById(R.id.ll_pop_detail);

		// All three entries share the one listener.
		v_share.setOnClickListener(onClickListener);
		v_like.setOnClickListener(onClickListener);
		v_detail.setOnClickListener(onClickListener);

	}

	/**
	 * The field is cleared only if the window was showing, so a window dismissed another way stays
	 * cached and is reused.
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
	public void showPopWindow(View view, OnClickListener onClickListener,
			Activity activity) {
		this.context = activity;
		this.getPopWindow(onClickListener);
		popupWindow.showAsDropDown(view);

	}

}
