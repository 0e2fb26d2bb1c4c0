/*
 * Grid adapter for a fixed list of price area labels that inflates a fresh price_area view for
 * every row instead of recycling convertView.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public class PriceAreaAdapter extends BaseAdapter {
	private List<String> items;
	private Context context;
	private LayoutInflater inflater;

	public PriceAreaAdapter(List<String> items, Context context) {
		this.items = items;
		this.context = context;
		inflater = LayoutInflater.from(context);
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
		// The id comes from the label's hash, so equal labels share an id.
		return items.get(position).hashCode();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.price_area, parent, false);
		TextView tv = (TextView) view.findViewById(R.id.tv_area_item);
		// The last three labels get two lines of text. The first three and the last three get no
		// top padding and the rest get 9dp, e.g. with 8 labels only positions 3 and 4 are padded;
		// with six or fewer, no row is padded.
		if (position == (items.size() - 3) || position == (items.size() - 2) || position == (items.size() - 1)) {
			tv.setLines(2);
		}
		if (position == 0 || position == 1 || position == 2 ||
				position == (items.size() - 3) || position == (items.size() - 2) || position == (items.size() - 1)) {
			view.setPadding(0, 0, 0, 0);
		} else {
			view.setPadding(0, ToolUtil.dip2px(context, 9.0F), 0, 0);
		}
		tv.setText(items.get(position));

		return view;
	}
}
