package com.solnerio.adapter.common;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over dataList that inflates layoutId for each row and leaves filling it to
 * convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected final Context mContext;
	public List<T> dataList;
	protected final int layoutId;

	public CommonAdapter(Context context, List<T> dataList, int layoutId) {
		this.mContext = context;
		this.dataList = dataList;
		this.layoutId = layoutId;
	}

	@Override
	public int getCount() {
		return dataList == null ? 0 : dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		convert(holder, getItem(position), position);
		return convertView;
	}

	public abstract void convert(ViewHolder holder, T item, int position);

	/**
	 * The views of one row, looked up once by id.
	 */
	public static class ViewHolder {
		private final View convertView;
		private final SparseArray<View> views = new SparseArray<>();

		ViewHolder(View convertView) {
			this.convertView = convertView;
		}

		public View getConvertView() {
			return convertView;
		}

		public View getView(int viewId) {
			View view = views.get(viewId);
			if (view == null) {
				view = convertView.findViewById(viewId);
				views.put(viewId, view);
			}
			return view;
		}
	}
}
