/*
 * Shows toasts while dropping quick repeats: each kind keeps one static Toast, built from the
 * first context passed and then reused with new text. A call compares the message with the last
 * one of its kind and shows a repeat only after a time check. showToast, showShortToast and
 * showLongToast share lastMessage and lastToastTime, so a message from one counts as the last for
 * the others. The success and dialog kinds inflate a custom layout once and set its text on every
 * call.
 */
package com.solnerio.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

public class ToastHelper {

	/**
	 * In the three plain toast methods this is not set on the branch that creates the toast, so
	 * the first message is not recorded and an identical second call counts as new.
	 */
	private static String lastMessage = "";
	private static String lastDialogMessage = "";
	private static String lastSuccessMessage = "";

	private static Toast gravityToast = null;
	private static Toast shortToast = null;
	private static Toast dialogToast = null;
	private static Toast successToast = null;
	private static Toast fallbackToast = null;
	private static Toast longToast = null;

	private static long lastToastTime = 0, lastDialogTime = 0,
			lastSuccessTime = 0;
	private static long nowToastTime = 0, nowDialogTime = 0, nowSuccessTime = 0;


	private static View toastView;
	private static View successView;
	private static TextView contentText;
	private static TextView successText;
	public static void showToast(Context context, String message, int gravity) {
		if (gravityToast == null) {
			gravityToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			gravityToast.setGravity(gravity, 0, 0);
			gravityToast.show();
			lastToastTime = System.currentTimeMillis();
		} else {
			nowToastTime = System.currentTimeMillis();
			if (message.equals(lastMessage)) {
				// The difference in ms must be positive, so only a repeat within the same
				// millisecond is dropped.
				if (nowToastTime - lastToastTime > 0) {
					gravityToast.setText(message);
					gravityToast.setGravity(gravity, 0, 0);
					gravityToast.show();
				}
			} else {
				lastMessage = message;
				gravityToast.setText(message);
				gravityToast.setGravity(gravity, 0, 0);
				gravityToast.show();
			}
		}
		// On the creation branch nowToastTime was not refreshed, so this stores the time left by
		// the previous call of any of the three methods, or 0 on the very first.
		lastToastTime = nowToastTime;
	}

	public static void showToast(Context context, int resId, int gravity) {
		showToast(context, context.getString(resId), gravity);
	}

	public static void showShortToast(Context context, String message) {

		try {
			if (shortToast == null) {
				shortToast = Toast.makeText(context, message,
						Toast.LENGTH_SHORT);
				shortToast.show();
				lastToastTime = System.currentTimeMillis();
			} else {
				nowToastTime = System.currentTimeMillis();
				if (message.equals(lastMessage)) {
					if (nowToastTime - lastToastTime > 0) {
						shortToast.setText(message);
						shortToast.show();
					}
				} else {
					lastMessage = message;
					try {
						shortToast.setText(message);
						shortToast.show();
					} 
					catch(RuntimeException e)
					{ }
				}
			}
			// Any exception is swallowed, including message.equals on a null message once the
			// toast exists, so such a call shows nothing.
			lastToastTime = nowToastTime;
		} catch (Exception e) {

		}
	}

	public static void showLongToast(Context context, String message) {
		if (longToast == null) {
			longToast = Toast.makeText(context, message, Toast.LENGTH_LONG);
			longToast.show();
			lastToastTime = System.currentTimeMillis();
		} else {

			nowToastTime = System.currentTimeMillis();
			if (message.equals(lastMessage)) {
				// Toast.LENGTH_LONG is the constant 1, so this skips a repeat only within 1 ms.
				if (nowToastTime - lastToastTime > Toast.LENGTH_LONG) {
					longToast.setText(message);
					longToast.show();
				}
			} else {
				lastMessage = message;
				longToast.setText(message);
				longToast.show();
			}
		}

		lastToastTime = nowToastTime;
	}

	public static void showLongToast(Context context, int resId) {
		showLongToast(context, context.getString(resId));
	}

	public static void showShortToast(Context context, int resId) {
		showShortToast(context, context.getString(resId));
	}

	public static void showSuccessDialog(Context context, String message) {

		if (successToast == null) {
			// Inflated with no parent, so its size comes from the params set below: 192 dp wide,
			// with height wrapping the content.
			successView = LayoutInflater.from(context).inflate(
					R.layout.layout_success_dialog, null);
			successText = (TextView) successView.findViewById(R.id.tv_sucess_tip);
			successToast = new Toast(context);
			successToast.setGravity(Gravity.CENTER, 0, 0);
			successToast.setDuration(Toast.LENGTH_SHORT);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToolUtil.dip2px(context, 192), LinearLayout.LayoutParams.WRAP_CONTENT);
			successView.setLayoutParams(params);
			ViewUtils.setBackgroundCompat(context,successView, R.drawable.toast_dialog);
			successToast.setView(successView);

		}
		successText.setText(message);

		nowSuccessTime = System.currentTimeMillis();
		// Null and empty messages are never shown, though the text view was already updated with
		// them.
		if (!TextUtils.isEmpty(message))
		{
			if (message.equals(lastSuccessMessage))
			{
				// The same 1 ms repeat test as showLongToast.
				if (nowSuccessTime - lastSuccessTime > Toast.LENGTH_LONG)
				{
					successToast.show();
				}
			}
			else
			{
				lastSuccessMessage = message;
				successToast.show();
			}

		}
		lastSuccessTime = System.currentTimeMillis();

	}
	public static void showDialogToast(Context context, ViewGroup parent, String message) {
		if (dialogToast == null) {
			toastView = LayoutInflater
					.from(context).inflate(R.layout.toast_dialog, parent, false);
			contentText = (TextView) toastView.findViewById(R.id.tv_toast_content);
			dialogToast = new Toast(context);
			dialogToast.setGravity(Gravity.CENTER, 0, 0);
			dialogToast.setDuration(Toast.LENGTH_SHORT);
			// These are floors of 192 by 44 dp; longer text can make the toast larger.
			toastView.setMinimumWidth(ToolUtil.dip2px(context, 192));
			toastView.setMinimumHeight(ToolUtil.dip2px(context, 44));
			ViewUtils.setBackgroundCompat(context,toastView, R.drawable.toast_dialog);
			dialogToast.setView(toastView);
		}
		contentText.setText(message);

		nowDialogTime = System.currentTimeMillis();
		if (!TextUtils.isEmpty(message)) {
			if (message.equals(lastDialogMessage)) {
				if (nowDialogTime - lastDialogTime > Toast.LENGTH_LONG) {
					dialogToast.show();
				}
			} else {
				lastDialogMessage = message;
				dialogToast.show();
			}
		}

		lastDialogTime = System.currentTimeMillis();
	}


	public static void showView(View v, Context context) {
		// Builds a new Toast on every call, with none of the repeat checks above.
		Toast toast = new Toast(context);
		toast.setView(v);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
}
