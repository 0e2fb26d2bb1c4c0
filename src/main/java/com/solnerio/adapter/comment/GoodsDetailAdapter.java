/*
 * Shows a vertical list of product detail pictures, each taken from a map with a "src" image
 * address and an optional "url" link. getView loads every picture through Glide with a
 * HeightTransformation that reports the decoded bitmap height to an ImageHeightCollector. The
 * collector appends each height to the shared heights list and, once the list holds one height per
 * item, passes the sum to the TotalHeightListener. Clicking a picture that has a link goes through
 * UrlClickListener to openWebPage, which starts WebActivity.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.solnerio.R;
import com.solnerio.ui.WebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodsDetailAdapter extends BaseAdapter {
	private List<Map<String, String>> items = new ArrayList<Map<String, String>>();
	private Activity activity;
	/**
	 * Heights reported during the current pass over the rows; ImageHeightCollector writes them and
	 * binding row 0 resets them.
	 */
	List<Integer> heights = new ArrayList<Integer>();
	// 高度变化监听
	private ImageHeightListener heightListener;
	// 总的高度监听
	TotalHeightListener totalListener;

	public void setTotalListener(TotalHeightListener totalListener) {
		this.totalListener = totalListener;
	}

	public GoodsDetailAdapter(Activity activity) {
		this.activity = activity;
		// The collector keeps a reference back to this adapter so it can read heights, getCount
		// and totalListener.
		heightListener = new ImageHeightCollector(this);
	}

	public void setItems(List<Map<String, String>> items) {
		this.items = items;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsViewHolder holder;
		// Binding row 0 starts a new pass and drops earlier heights; without this, rebinding would
		// push the list past getCount and the collector's equality check would not match again.
		if (position == 0) {
			heights.clear();
		}
		if (null == convertView) {
			LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			holder = new GoodsViewHolder();
			convertView = li.inflate(R.layout.goods_detail_fragment_item, null);
			holder.pictureView = (ImageView) convertView.findViewById(R.id.goods_picture);
			convertView.setTag(holder);
		} else {
			holder = (GoodsViewHolder) convertView.getTag();
		}

		final String url = items.get(position).get("src");

		String urllonk = items.get(position).get("url");

		// Each loaded picture's height goes to heightListener, which sums them for totalListener.
		Glide.with(activity).load(url.contains("http") ? url : "http:" + url)
				.bitmapTransform(new HeightTransformation(activity, heightListener)).placeholder(R.drawable.preset_product)
				.skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.pictureView);

		// The listener is cleared for rows without a link because a recycled view may still hold
		// the previous row's listener.
		if (!TextUtils.isEmpty(urllonk)) {
			holder.pictureView.setOnClickListener(UrlClickListener.create(this, urllonk));
		} else {
			holder.pictureView.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Starts WebActivity with the link under "urlKey" and the extra "tuwen"; the view argument is
	 * not read.
	 */
	void openWebPage(String url, View v) {
		Intent intent = new Intent();
		intent.setClass(activity, WebActivity.class);
		intent.putExtra("urlKey", url);
		intent.putExtra("tuwen", "tuwen");
		activity.startActivity(intent);
	}

	private static class GoodsViewHolder {
		ImageView pictureView;

	}

	// 总的高度
	public interface TotalHeightListener {
		public void onTotalHeight(int height);
	}

	public interface ImageHeightListener {
		void onHeightMeasured(int height);
	}

}
