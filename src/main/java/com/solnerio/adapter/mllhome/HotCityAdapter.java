/*
 * Shows hot city names as text cells, one HotCityListBean per row, from a list the adapter copies
 * and owns; updata swaps the contents and refreshes the view.
 */
package com.solnerio.adapter.mllhome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.HotCityListBean;

import java.util.ArrayList;
import java.util.List;

public class HotCityAdapter extends BaseAdapter {

	private Context mContext;
	private List<HotCityListBean> hot_city_list = new ArrayList<HotCityListBean>();

	public HotCityAdapter(Context context, List<HotCityListBean> hot_city_list) {
		this.mContext = context;
		// The given items are copied into the adapter's own list, so later changes to the caller's
		// list are not seen. A null argument makes addAll throw.
		this.hot_city_list.addAll(hot_city_list);
	}
	public void updata(List<HotCityListBean> hot_city_list){
		// Null leaves the current cities on screen, while an empty list clears them.
		if(hot_city_list == null)return;
		this.hot_city_list.clear();
		this.hot_city_list.addAll(hot_city_list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return hot_city_list.size();
	}

	@Override
	public Object getItem(int position) {
		return hot_city_list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_text_hot_city, null);
			holder = new ViewHolder();
			holder.tv_city_name = (TextView) convertView.findViewById(R.id.id_grid_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HotCityListBean hotCity = hot_city_list.get(position);
		// The background is reapplied on every bind, and the text comes from getN of the item at
		// this position.
		holder.tv_city_name.setBackgroundDrawable(mContext.getResources().getDrawable( R.drawable.bg_hot_city_choose));
		holder.tv_city_name.setText(hotCity.getN());
		
		return convertView;
	}

	
	
	class ViewHolder {
		private TextView tv_city_name;
	}
}
