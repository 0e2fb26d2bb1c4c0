/*
 * Binds a list of similar goods one item per row, filling brand, style, name, price and a labelled
 * sold count. Each image is loaded by appending the item's picture path to a fixed URL prefix.
 * update replaces the contents and refreshes the list. While binding, getView tracks whether the
 * row position has passed the parent's child count, and it calls the subclass's getPsion only when
 * that flag changes.
 */
package com.solnerio.adapter.mllcollect;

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
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class SeekSimilaritAdapter extends BaseAdapter {
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater mInflater;
	/**
	 * The constructor replaces this initial empty list with its argument, held by reference. That
	 * means update rewrites the caller's list in place.
	 */
	public List<YouLikeBean.YouLikeItem> youLikes = new ArrayList<YouLikeBean.YouLikeItem>();

	private ImageLoader imageLoader ;
	public SeekSimilaritAdapter(Context context,List<YouLikeBean.YouLikeItem> data) {
		this.mInflater = LayoutInflater.from(context);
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
	public long getItemId(int arg0) {
		return arg0;
	}
	
	/**
	 * The copy is taken first because datas may be the very list held in youLikes, and clearing it
	 * before copying would leave nothing to add. A null argument leaves the contents unchanged and
	 * sends no refresh.
	 */
	public void update(List<YouLikeBean.YouLikeItem> datas) {
        if (datas != null) {
            List<YouLikeBean.YouLikeItem> copy = new ArrayList<YouLikeBean.YouLikeItem>(datas);
            youLikes.clear();
            youLikes.addAll(copy);
            notifyDataSetChanged();
        }
    }

	/**
	 * showBtn holds the last value passed to getPsion, so each change is reported only once.
	 */
	private int prePosition;
	private boolean showBtn;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTrafficHolder holder = null;
		if (convertView == null) {
			holder = new ViewTrafficHolder();
			convertView = mInflater.inflate(R.layout.grid_you_like_item, null);
			holder.goods_img = (ImageView) convertView
					.findViewById(R.id.goods_img_id);
			holder.new_goods_name = (TextView) convertView
					.findViewById(R.id.minute_id);
			holder.shop_price = (TextView) convertView
					.findViewById(R.id.price_id);
			holder.total_sold_yes_count = (TextView) convertView
					.findViewById(R.id.deal_number_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewTrafficHolder) convertView.getTag();
		}
		// The check is skipped for the first row or an empty parent. With 6 children, position 8
		// gives true and position 4 gives false. getPsion fires only when that result differs from
		// showBtn.
		if (position == 0 || parent.getChildCount() == 0) {
		} else {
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
		YouLikeBean.YouLikeItem likeBean = youLikes.get(position);
		holder.new_goods_name.setText("[" + likeBean.brand + "]"
				+ likeBean.style + " " + likeBean.goods_name);
		holder.shop_price.setText(likeBean.goods_price);
		holder.total_sold_yes_count.setText("已售"+likeBean.goods_total_sale);
		// On OutOfMemoryError the memory cache is cleared and the load is retried once. A second
		// failure propagates out of getView.
		try {
		 	imageLoader.displayImage("http://image.shop.example/"+likeBean.picture,
		 			holder.goods_img, ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
							R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
		} catch (OutOfMemoryError e) {
			imageLoader.clearMemoryCache();
			imageLoader.displayImage("http://image.shop.example/"+likeBean.picture,
					holder.goods_img, ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
							R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
		}
		return convertView;
	}

	class ViewTrafficHolder {
		ImageView goods_img;
		TextView new_goods_name;
		TextView shop_price;
		TextView total_sold_yes_count;
	}

	public abstract void getPsion(boolean show);
}
