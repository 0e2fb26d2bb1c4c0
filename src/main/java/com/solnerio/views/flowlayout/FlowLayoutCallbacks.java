package com.solnerio.views.flowlayout;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

/**
 * Fills a FlowLayout with one tag per option: the selected one checked, options not in the
 * available list disabled, and a tap on an enabled tag reported to the listener.
 */
public class FlowLayoutCallbacks {

	public interface OnTagSelectListener {
		void onTagSelected(View layout, View v, String checkedId);
	}

	public static void bindOptions(Context context, final FlowLayout container, String selected,
			List<String> options, List<String> availableOptions, final OnTagSelectListener listener) {
		container.removeAllViews();
		if (options == null) {
			return;
		}
		int padding = ToolUtil.dip2px(context, 8);
		int margin = ToolUtil.dip2px(context, 4);
		for (final String option : options) {
			final CheckedTextView tag = new CheckedTextView(context);
			tag.setText(option);
			tag.setPadding(padding, padding / 2, padding, padding / 2);
			tag.setChecked(TextUtils.equals(option, selected));
			boolean available = availableOptions == null || availableOptions.contains(option);
			tag.setEnabled(available);
			tag.setTextColor(!available ? Color.LTGRAY : tag.isChecked() ? Color.RED : Color.DKGRAY);
			tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.onTagSelected(container, v, option);
				}
			});
			ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
			lp.setMargins(margin, margin, margin, margin);
			container.addView(tag, lp);
		}
	}
}
