/*
 * Shows a modal loading dialog with a message and holds it in one static field.
 * getRoundProcessDialog builds or reuses it, cancelRoundDialog dismisses and clears it, and
 * isCancelRoundDialog reports whether the field is empty. The back-key listener also clears the
 * field, so the next call builds a fresh dialog.
 */
package com.solnerio.sdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.widget.TextView;

import com.solnerio.R;

public class DialogHelper {

	/**
	 * At most one dialog is shared. Later calls from the same Activity reuse it; a call from
	 * another Activity builds a new one.
	 */
	private static Dialog mDialog;


	public static Dialog getRoundProcessDialog(Activity mContext, String string, boolean cancel) {

		//隐藏加载框  按返回键事件
		DialogInterface.OnKeyListener listener=new DialogInterface.OnKeyListener() {
			
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
			        if (mDialog != null) {
			            mDialog.dismiss();
						mDialog = null;
			        }
			    }
				return false;
			}
		};
		
		// For example, a call from Activity B while A's dialog is showing dismisses A's dialog and
		// builds a new one owned by B.
		if (mDialog == null || mDialog.getOwnerActivity() != mContext) {
			if (mDialog != null && mDialog.isShowing()) {
				try {
					mDialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mDialog = new AlertDialog.Builder(mContext).create();
			mDialog.setOwnerActivity(mContext);
		}
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setCancelable(cancel);
		if (cancel) {
			mDialog.setOnKeyListener(listener);
		}
		mDialog.show();
		// The layout is set after show() because AlertDialog installs its own content when first
		// shown, and that content would replace a view set earlier.
		mDialog.setContentView(R.layout.dialog_loading);
		TextView tv_progress_text = (TextView) mDialog.findViewById(R.id.tv_progress_text);
		tv_progress_text.setText(string);
		return mDialog;
	}



	/**
	 * 关闭加载提示框
	 */
	public static void cancelRoundDialog() {
		if (!isCancelRoundDialog()) {
			if (mDialog != null && mDialog.isShowing()) {
				try {
					mDialog.dismiss();
					mDialog = null;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}



	/**
	 * 判断加载提示框是否需要关闭
	 * 
	 * @return
	 */
	public static Boolean isCancelRoundDialog() {
		// A dialog that is held but hidden still counts as open here, so it returns false.
		if (mDialog != null) {
			return false;
		} else {
			return true;
		}
	}

}
