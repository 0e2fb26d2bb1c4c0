/*
 * List adapter for a popup. Each row is one TextView that shows an item's text, with the item at
 * selectedPosition in red and all others dark grey.
 */
package com.solnerio.adapter.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcollect.bean.MyRowsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of a list popup: plain titles or collect categories, the selected one in red.
 */
public class CategoryAdapter extends BaseAdapter {

	private final Context context;
	private final ListView listView;
	private List<?> items;
	/**
	 * -1 matches no position, so no row is red until a selection is set.
	 */
	private int selectedPosition = -1;

	public CategoryAdapter(Context context, List<?> items, ListView listView) {
		this.context = context;
		// A null list becomes an empty one so getCount never fails. The caller's list is kept, not
		// copied, so later changes to it need setItems or notifyDataSetChanged.
		this.items = items == null ? new ArrayList<>() : items;
		this.listView = listView;
	}

	public void setItems(List<?> items) {
		this.items = items == null ? new ArrayList<>() : items;
		notifyDataSetChanged();
	}

	public void setSelectedPosition(int position) {
		// There is no range check; a position outside the list simply highlights nothing.
		selectedPosition = position;
		notifyDataSetChanged();
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A new row is inflated only when no recycled row is passed in.
			convertView = LayoutInflater.from(context).inflate(R.layout.category_popup_item, parent, false);
		}
		TextView name = (TextView) convertView.findViewById(R.id.category_popup_item_name);
		Object item = items.get(position);
		// MyRowsBean items show catName; anything else goes through String.valueOf, so a null item
		// shows "null".
		name.setText(item instanceof MyRowsBean ? ((MyRowsBean) item).catName : String.valueOf(item));
		// The color is set on every bind so a recycled row does not keep an old red.
		name.setTextColor(position == selectedPosition ? Color.RED : Color.DKGRAY);
		return convertView;
	}
}
