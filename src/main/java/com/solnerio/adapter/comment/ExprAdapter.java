/*
 * Backs a list of ProvinceInfoBean.City.ExprItemBean entries, drawing each row with the entry's
 * name, its address and an optional distance in kilometres, and highlighting the row whose name
 * equals the selected name. Callers fill the list through setExprItems and set the choice through
 * setSelectedName. Both trigger a redraw, after which getView reads the shared list and selection
 * for each visible row.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.ProvinceInfoBean;

import java.util.ArrayList;
import java.util.List;

public class ExprAdapter extends BaseAdapter {
	private Context context;

	public ExprAdapter(Context context) {
		this.context = context;
	}

	private String selectedName = "";
	private List<ProvinceInfoBean.City.ExprItemBean> exprItems = new ArrayList<ProvinceInfoBean.City.ExprItemBean>();

	/**
	 * Copies the entries into the adapter's own list instead of keeping the caller's list, so
	 * later changes to the argument do not reach the rows; a null argument throws from addAll.
	 */
	public void setExprItems(List<ProvinceInfoBean.City.ExprItemBean> list) {
		if (exprItems.size() > 0) {
			exprItems.clear();
		}
		exprItems.addAll(list);
		notifyDataSetChanged();
	}

	public void setSelectedName(String name) {
		selectedName = name;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return exprItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the row index rather than the bean, so callers cannot get the entry through
		// getItem.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	class ExprViewHolder {
		TextView nameText;
		TextView distanceText;
		TextView locationText;
		ImageView selectedIcon;
		RelativeLayout itemLayout;
		ImageView locationIcon;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExprViewHolder holder;
		if (convertView == null) {
			holder = new ExprViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.expr_item, null);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.expr_name);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.tv_distance);
			holder.locationText = (TextView) convertView
					.findViewById(R.id.tv_location_detail);
			holder.selectedIcon = (ImageView) convertView
					.findViewById(R.id.selected_expr);
			holder.itemLayout = (RelativeLayout) convertView
					.findViewById(R.id.near_item);
			holder.locationIcon = (ImageView) convertView
					.findViewById(R.id.iv_location);
			convertView.setTag(holder);
		} else {
			holder = (ExprViewHolder) convertView.getTag();
		}

		holder.nameText.setText(exprItems.get(position).exprName);
		holder.locationText.setText(exprItems.get(position).exprAddress);
		String distance = exprItems.get(position).distance;
		// The exact string "0.0" means no distance, so the pin icon is hidden and the text
		// cleared. Any other value is divided by 1000 and suffixed with "km", e.g. "2500" shows
		// "2.5km"; a null distance throws at equals and a non-numeric one throws in
		// Double.valueOf.
		if(!distance.equals("0.0")){
			holder.locationIcon.setVisibility(View.VISIBLE);
			holder.distanceText.setText(Double.valueOf(distance)/ (1000)+ "km");
		}else{
			holder.locationIcon.setVisibility(View.GONE);
			holder.distanceText.setText("");
		}
		// Selection compares names, so each entry sharing the selected name is highlighted. Both
		// branches set the icon and the background because a recycled row still carries the
		// previous row's state.
		if (selectedName.equals(exprItems.get(position).exprName)) {
			holder.selectedIcon.setVisibility(View.VISIBLE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.peison_item));
		} else {
			holder.selectedIcon.setVisibility(View.GONE);
			holder.itemLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
		}
		return convertView;
	}

}
