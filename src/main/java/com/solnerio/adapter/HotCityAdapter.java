/*
 * Shows hot city names as text cells, one HotCityListBean each, with the text taken from getN().
 * The constructor and updata copy the given entries into an internal list, so later changes to the
 * caller's list do not show until updata is called again. Each cell is inflated once and then
 * reused through a ViewHolder.
 */
package com.solnerio.adapter;

import android.annotation.SuppressLint;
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

	private List<HotCityListBean> hot_city_list = new ArrayList<HotCityListBean>();
	private Context mContext;

	/** 构造方法 */
	public HotCityAdapter(Context mContext,
			List<HotCityListBean> hot_city_list) {
		this.mContext = mContext;
		// addAll throws NullPointerException on a null list, so the constructor needs a non-null
		// one.
		this.hot_city_list.addAll(hot_city_list);
	}

	/** 更新数据 */
	public void updata(List<HotCityListBean> hot_city_list) {
		// Null is ignored; an empty list clears the grid.
		if (hot_city_list != null) {
			this.hot_city_list.clear();
			this.hot_city_list.addAll(hot_city_list);
			notifyDataSetChanged();
		}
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

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.item_text_hot_city, null);
			holder.tv_city_name = (TextView) convertView
					.findViewById(R.id.id_grid_item_text);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		HotCityListBean info = hot_city_list.get(position);
		
		// The background is set on every bind, so new and recycled cells look the same.
		holder.tv_city_name.setBackgroundDrawable(mContext.getResources()
				.getDrawable(R.drawable.bg_hot_city_choose));
		
		holder.tv_city_name.setText(info.getN());
		return convertView;
	}

	class ViewHolder {
		private TextView tv_city_name;
	}
}
