/*
 * Lays out a GoodDesignAdapter's items in a single horizontal row with no recycling. setAdapter
 * clears the children, asks the adapter for a view per position and adds each at its wrapped size.
 */
package com.solnerio.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.solnerio.adapter.mllhome.GoodDesignAdapter;

/**
 * 水平排列适配器子项的LinearLayout
 * 
 */
public class GoodDesignHorizontalListView extends LinearLayout {

	/**
	 * Assigned only by the two-argument constructor.
	 */
	@SuppressWarnings("unused")
	private Context mContext;

	public GoodDesignHorizontalListView(Context context) {
		super(context);
	}

	public GoodDesignHorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
	}

	public void setAdapter(GoodDesignAdapter adapter) {
		this.removeAllViews();
		// The adapter is read once, so later data changes appear only when setAdapter is called
		// again.
		for (int i = 0; i < adapter.getCount(); i++) {
			// No convertView or parent is passed, so no view is reused here.
			View view = adapter.getView(i, null, null);
			this.setOrientation(LinearLayout.HORIZONTAL);

			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			this.addView(view, ll);
		}
	}

}
