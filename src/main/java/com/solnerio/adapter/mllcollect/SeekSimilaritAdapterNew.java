/*
 * Shows recommended goods two per row: row n binds items 2n and 2n+1, and a list of exactly one
 * item gets a single row with the right half hidden. getView inflates a row once, caches its views
 * in a holder, sizes both images from the screen width, and tags each half with its data index. It
 * loads the images through the shared ImageLoader from a fixed URL prefix plus the item's picture
 * path. A tap on either half posts that index to the given Handler in Message.arg1. getPsion, left
 * to subclasses, is called during binding with a flag computed from the row position and the
 * parent's child count.
 */
package com.solnerio.adapter.mllcollect;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class SeekSimilaritAdapterNew extends BaseAdapter {
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private LayoutInflater mInflater;
	public List<YouLikeBean.YouLikeItem> data;
	private Handler mHandler;
	private Context context;
	private ImageLoader imageLoader ;
	/**
	 * The list is kept by reference, so later changes by the caller need notifyDataSetChanged. The
	 * Context must be an Activity, since getView casts it to read the display width.
	 */
	public SeekSimilaritAdapterNew(Context context, List<YouLikeBean.YouLikeItem> data,Handler mHandler) {
		this.context = context;
		this.mInflater = LayoutInflater.from(context);
		this.data = data;
		this.mHandler = mHandler;
		imageLoader = ImageManager.getImageLoader(context);
	}

	/**
	 * Both halves of every row share this listener. The tag set in getView is the data index, so
	 * tapping the left half of row 2 sends arg1 = 4.
	 */
	private View.OnClickListener myListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int position = (Integer) v.getTag();
			Message msg = Message.obtain();
			msg.arg1 = position;
			mHandler.sendMessage(msg);
		}
	};

	/**
	 * Four items give 4/2 = 2 rows, one item gives 1 row, and an empty list gives 0 rows.
	 */
	@Override
	public int getCount() {
		// each row shows two goods side by side
		if (data.size()==1){
			return 1 ;
		}else if(data.size()>1){
			return data.size()/2 ;
		}else {
			return data.size();
		}
	}

	@Override
	public Object getItem(int arg0) {
		// Each row covers two items, so there is no single object to return.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}


	/**
	 * Binding state used by the getPsion calls in getView. Only true is ever stored in showBtn
	 * here.
	 */
	private int childCount;
	private int prePosition;
	private boolean showBtn;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTrafficHolder holder = null;
		if (convertView == null) {
			holder = new ViewTrafficHolder();
			// Inflation happens only for a new row, so listeners and the lookups below are set up
			// once per row view.
			convertView = mInflater.inflate(R.layout.grid_you_like_item_new, null);
			holder.linLeft=(LinearLayout) convertView.findViewById(R.id.linear_left);
			holder.linRight=(LinearLayout) convertView.findViewById(R.id.linear_right);
			holder.linLeft.setOnClickListener(myListener);
			holder.linRight.setOnClickListener(myListener);

			holder.goods_img1 = (ImageView) convertView
					.findViewById(R.id.goods_img_id1);
			holder.new_goods_name1 = (TextView) convertView
					.findViewById(R.id.minute_id1);
			holder.shop_price1 = (TextView) convertView
					.findViewById(R.id.price_id1);
			holder.total_sold_yes_count1 = (TextView) convertView
					.findViewById(R.id.deal_number_id1);

			holder.goods_img2 = (ImageView) convertView
					.findViewById(R.id.goods_img_id2);
			holder.new_goods_name2 = (TextView) convertView
					.findViewById(R.id.minute_id2);
			holder.shop_price2 = (TextView) convertView
					.findViewById(R.id.price_id2);
			holder.total_sold_yes_count2 = (TextView) convertView
					.findViewById(R.id.deal_number_id2);
			// Takes half the display width after a 30 dp margin, then scales it to 218/320. For
			// example, 720 px with dip2px returning 60 gives (720-60)/2 = 330, and a height of
			// 330*218/320 = 224 px after integer division.
			int display_width = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil
					.dip2px(context, 30))
					/ 2;
			holder.goods_img1.getLayoutParams().height = display_width * 218
					/ 320;
			holder.goods_img2.getLayoutParams().height = display_width * 218
					/ 320;
			convertView.setTag(holder);
		} else {
			holder = (ViewTrafficHolder) convertView.getTag();
		}

		// Tags are rewritten on every bind because recycled rows still carry the indices of their
		// previous position.
		if (data.size()==1){
			holder.linLeft.setTag(0);
		}else if (data.size()>1){
			holder.linLeft.setTag(position * 2);
			holder.linRight.setTag(position * 2 + 1);
		}
		// The first row and an empty parent are skipped. Position 5 with 5 children gives 5-5 = 0,
		// which leads to getPsion(false). Only a difference above 1 leads to getPsion(true).
		// Either value may be sent twice in one bind.
		if (position == 0 ||parent.getChildCount()==0) {
		} else {
			childCount = parent.getChildCount();
			prePosition = position;
			if ((prePosition - childCount) > 1) {
				if (!showBtn) {
					getPsion(true);
				}
				showBtn = true;
				getPsion(true);
			} else {
				if (!showBtn) {
					getPsion(false);
				}

				getPsion(false);
			}
		}
		// A single-item list has one row at position 0, so data.get(position) reads that item.
		if (data.size()==1){
			YouLikeBean.YouLikeItem youLikeItem = data.get(position);
			holder.new_goods_name1.setText("[" + youLikeItem.brand + "]"
					+ youLikeItem.style + "  " + youLikeItem.goods_name);
			// Appending "" turns the value into a String before it reaches setText.
			holder.shop_price1.setText(youLikeItem.goods_price+"");
			holder.total_sold_yes_count1.setText(youLikeItem.goods_total_sale+ "");
			// If loading throws OutOfMemoryError, the memory cache is cleared and the same load is
			// retried once. A second error propagates.
			try {
				imageLoader.displayImage("http://image.shop.example/"+youLikeItem.picture, holder.goods_img1,
		 			ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
							R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);	
			} catch (OutOfMemoryError e) {
				imageLoader.clearMemoryCache();
				imageLoader.displayImage("http://image.shop.example/"+youLikeItem.picture, holder.goods_img1,
						ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
								R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
			}
			// INVISIBLE keeps the right half's space in the row. The two-item branch restores
			// VISIBLE for recycled rows.
			holder.linRight.setVisibility(View.INVISIBLE);
		}else {
			// Indices 2n and 2n+1 stay inside the list, because getCount halves the size with
			// integer division.
			final YouLikeBean.YouLikeItem messageInfoLeft = data.get(position * 2);
			YouLikeBean.YouLikeItem messageInfoRight = data.get(position * 2 + 1);
			holder.new_goods_name1.setText("[" + messageInfoLeft.brand + "]"
					+ messageInfoLeft.style + "  " + messageInfoLeft.goods_name);
			holder.shop_price1.setText(messageInfoLeft.goods_price+"");
			holder.total_sold_yes_count1.setText(messageInfoLeft.goods_total_sale + "");
			try {
				imageLoader.displayImage("http://image.shop.example/"+messageInfoLeft.picture, holder.goods_img1,
						ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
								R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
			} catch (OutOfMemoryError e) {
				imageLoader.clearMemoryCache();
				imageLoader.displayImage("http://image.shop.example/"+messageInfoLeft.picture, holder.goods_img1,
						ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
								R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
			}
			holder.linRight.setVisibility(View.VISIBLE);
			holder.new_goods_name2.setText("[" + messageInfoRight.brand + "]"
					+ messageInfoRight.style + "  " + messageInfoRight.goods_name);
			holder.shop_price2.setText(messageInfoRight.goods_price+"");
			holder.total_sold_yes_count2.setText(messageInfoRight.goods_total_sale + "");
			try {
				imageLoader.displayImage("http://image.shop.example/"+messageInfoRight.picture, holder.goods_img2,
						ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
								R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);	
			} catch (OutOfMemoryError e) {
				imageLoader.clearMemoryCache();
				imageLoader.displayImage("http://image.shop.example/"+messageInfoRight.picture, holder.goods_img2,
						ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,
								R.drawable.mll_gooodslist_default_pic_bg), animateFirstListener);
			}
		}
		return convertView;
	}

	/**
	 * Holds the row's views, looked up once at inflation. Fields ending in 1 belong to the left
	 * half and those ending in 2 to the right half.
	 */
	class ViewTrafficHolder {
		ImageView goods_img1;
		TextView new_goods_name1;
		TextView shop_price1;
		TextView total_sold_yes_count1;
	
		ImageView goods_img2;
		TextView new_goods_name2;
		TextView shop_price2;
		TextView total_sold_yes_count2;
		LinearLayout linLeft ;
		LinearLayout linRight ;
	}

	/**
	 * Subclasses receive here the flag getView derives from the row position and the parent's
	 * child count.
	 */
	public abstract void getPsion(boolean show);

	/**
	 * Fades a loaded image in over 500 ms the first time its URI completes, and shows it without
	 * animation on later loads.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

		/**
		 * This static list is shared by all adapters of this class. Entries are only ever added,
		 * so it grows with each distinct URI.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
}
