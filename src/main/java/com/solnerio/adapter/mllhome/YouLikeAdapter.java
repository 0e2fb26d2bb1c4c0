/*
 * Fills a product grid from YouLikeItem records; each cell shows a brand, style and name line, a
 * price, a sold count and an image loaded by the shared ImageLoader. Subclasses implement
 * getPsion. getView calls it only when the bound position crosses the parent's current child count
 * in either direction, and prePosition and showBtn carry that state between calls. update replaces
 * the contents and refreshes the grid.
 */
package com.solnerio.adapter.mllhome;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class YouLikeAdapter extends BaseAdapter {
	private List<YouLikeBean.YouLikeItem> youLikes = new ArrayList<YouLikeBean.YouLikeItem>();

	private Context context;
	private LayoutInflater mInflater;
	private int prePosition;
	private boolean showBtn;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;

	public YouLikeAdapter(Context context, List<YouLikeBean.YouLikeItem> data) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		// The caller's list is kept by reference, not copied, so the clear and addAll in update
		// also change that list.
		youLikes = data;
		imageLoader = ImageManager.getImageLoader(context);
	}

	@Override
	public int getCount() {
		return youLikes.size();
	}

	@Override
	public Object getItem(int arg0) {
		return youLikes.get(arg0);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void update(List<YouLikeBean.YouLikeItem> datas) {
		if (datas == null)
			return;
		// The copy is taken before clearing. This way, passing in the list the adapter already
		// holds does not empty the source before it is re-added.
		List<YouLikeBean.YouLikeItem> items = new ArrayList<YouLikeBean.YouLikeItem>(datas);
		youLikes.clear();
		youLikes.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewTrafficHolder holder;
		if (convertView == null) {
			holder = new ViewTrafficHolder();
			convertView = mInflater
					.inflate(R.layout.grid_you_like_item, null);
			holder.goods_img = (ImageView) convertView
					.findViewById(R.id.goods_img_id);
			holder.new_goods_name = (TextView) convertView
					.findViewById(R.id.minute_id);
			holder.shop_price = (TextView) convertView
					.findViewById(R.id.price_id);
			holder.total_sold_yes_count = (TextView) convertView
					.findViewById(R.id.deal_number_id);

			// Sizing happens only when a cell is inflated, since it does not depend on the
			// position. Example: a width of 1080 and dip2px(45) returning 135 give targetDemen
			// 472, so the image height is 472*218/320 = 321 after integer division.
			int targetDemen = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil
					.dip2px(context, 45)) / 2;
			holder.goods_img.getLayoutParams().height = (targetDemen * 218)
					/ 320;

			convertView.setTag(holder);
		} else {
			holder = (ViewTrafficHolder) convertView.getTag();
		}

		// 位置超过当前可见子项数时通知一次 true，回到范围内时通知一次 false
		if (position != 0 && parent.getChildCount() != 0) {
			prePosition = position;
			if (prePosition > parent.getChildCount()) {
				if (!showBtn) {
					getPsion(true);
				}
				showBtn = true;
			} else {
				if (showBtn) {
					getPsion(false);
				}
				showBtn = false;
			}
		}

		YouLikeBean.YouLikeItem youLike = youLikes.get(position);
		holder.new_goods_name.setText("[" + youLike.brand
				+ "] " + youLike.style + " " + youLike.goods_name);
		holder.shop_price.setText(youLike.goods_price);

		holder.total_sold_yes_count.setText("已售" + youLike.goods_total_sale);
		try {
			// The picture field is a relative path joined to the image host. On OutOfMemoryError
			// the memory cache is cleared and the request is retried once, with no second catch.
			imageLoader.displayImage("http://image.shop.example/"
					+ youLike.picture, holder.goods_img,
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic),
					animateFirstListener);
		} catch (OutOfMemoryError oome) {
			imageLoader.clearMemoryCache();
			imageLoader.displayImage("http://image.shop.example/"
					+ youLike.picture, holder.goods_img,
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic),
					animateFirstListener);
		}
		return convertView;
	}

	/**
	 * Receives true when binding has moved past the parent's child count, and false when it comes
	 * back within it.
	 */
	public abstract void getPsion(boolean iSLastPage);

	class ViewTrafficHolder {
		ImageView goods_img;
		TextView new_goods_name, shop_price, total_sold_yes_count;
	}

}
