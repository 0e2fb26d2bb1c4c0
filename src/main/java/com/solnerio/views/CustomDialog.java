package com.solnerio.views;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * A dialog showing the given view, centred, at the given width and height.
 */
public class CustomDialog extends Dialog {

	public CustomDialog(Context context, View layout, int width, int height, int style) {
		super(context, style);
		setContentView(layout);
		Window window = getWindow();
		if (window != null) {
			WindowManager.LayoutParams params = window.getAttributes();
			params.width = width;
			params.height = height;
			params.gravity = Gravity.CENTER;
			window.setAttributes(params);
		}
	}
}
