/*
 * Single-choice list of names that marks the entry equal to a selected value with a check icon and
 * a tinted background. The list and the selected value come in through setItems,
 * setItemsAndSelection or setSelectedValue, and each of these redraws the list. getView then
 * records the matching position, which getSelectedPosition returns.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.solnerio.R;

import java.util.ArrayList;
import java.util.List;

public class ProvinceAdapter extends BaseAdapter {
	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	private List<String> items = new ArrayList<String>();
	private Context context;
	private String selectedValue = "";
	/**
	 * Set only when getView binds the matching row, so it is 0 until then and can keep an older
	 * position after the selection changes to a row that has not been bound yet.
	 */
	private int selectedPosition;
	private ListView listView;

	public ProvinceAdapter(Context context) {
		this.context = context;
	}

	public void setItems(List<String> items) {
		// Keeps the caller's list itself, so later changes to it show up on the next redraw.
		this.items = items;
		notifyDataSetChanged();
	}

	public void setItemsAndSelection(List<String> items, String selection) {
		this.items = items;
		this.selectedValue = selection;
		notifyDataSetChanged();
	}

	public void setSelectedValue(String selectedValue) {
		this.selectedValue = selectedValue;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	public String getItemAt(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ProvinceViewHolder {
		TextView nameText;
		ImageView checkIcon;
		View rootView;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProvinceViewHolder holder;
		if (convertView == null) {
			holder = new ProvinceViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.city_province_item, null);
			holder.rootView = convertView;
			holder.nameText = (TextView) convertView
					.findViewById(R.id.city_pro_text);
			holder.checkIcon = (ImageView) convertView
					.findViewById(R.id.select_img);
			convertView.setTag(holder);
		} else {
			holder = (ProvinceViewHolder) convertView.getTag();
		}
		holder.nameText.setText(items.get(position));
		// With duplicate names every match is highlighted, and selectedPosition ends up at
		// whichever match was bound last.
		if (items.get(position).equals(selectedValue)) {
			selectedPosition = position;
			holder.checkIcon.setVisibility(View.VISIBLE);
			holder.rootView.setBackgroundColor(context.getResources().getColor(R.color.peison_item));
		} else {
			holder.checkIcon.setVisibility(View.GONE);
			holder.rootView.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}


}
