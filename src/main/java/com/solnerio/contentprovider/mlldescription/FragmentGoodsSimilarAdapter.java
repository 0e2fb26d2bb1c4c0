/*
 * Abstract grid adapter for "you may like" goods. Each cell shows a picture, name, price and sold
 * count, and ViewTrafficHolder lets recycled cells reuse their view lookups. While binding,
 * getView compares the position being bound with the number of children the parent currently has.
 * It calls the subclass's getPsion only when that comparison flips, and showBtn remembers the last
 * state. getItemHeight gives the total height of a two-column grid of the current items.
 */
package com.solnerio.contentprovider.mlldescription;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.apis.mllhome.bean.YouLikeBean.YouLikeItem;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FragmentGoodsSimilarAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater = null;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private int heightItem;
	/**
	 * The constructor replaces this list with the caller's list itself, so update clears and
	 * refills the caller's list.
	 */
	public List<YouLikeItem> youLikes = new ArrayList<YouLikeBean.YouLikeItem>();
	
	private boolean showBtn;
	private int prePosition;
	
	
	public FragmentGoodsSimilarAdapter(Context context,  List<YouLikeItem> data) {

		mContext = context;
		mInflater = LayoutInflater.from(context);
		
		this.youLikes = data;
		imageLoader = ImageManager.getImageLoader(context);
	}

	class ViewTrafficHolder {

		ImageView goods_img;
		TextView new_goods_name;
		TextView shop_price;
		TextView total_sold_yes_count;
	}

	@Override
	public int getCount() {

		return youLikes.size();
	}

	@Override
	public Object getItem(int position) {
		return youLikes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The copy is needed because datas may be the same list as youLikes: clearing first would
	 * empty the source before addAll. A null argument is ignored.
	 */
	public void update(List<YouLikeItem> datas) {

		if (datas != null)
		{
			List<YouLikeItem> copy = new ArrayList<YouLikeItem>(datas);
			youLikes.clear();
			youLikes.addAll(copy);
			notifyDataSetChanged();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewTrafficHolder holder;
		if (convertView == null) {
			holder = new ViewTrafficHolder();
			convertView = mInflater.inflate(R.layout.grid_you_like_item, null);
			holder.goods_img = (ImageView) convertView.findViewById(
					R.id.goods_img_id);
			holder.new_goods_name = (TextView) convertView.findViewById(
					R.id.minute_id);
			holder.shop_price = (TextView) convertView.findViewById(
					R.id.price_id);
			holder.total_sold_yes_count = (TextView) convertView.findViewById(
					R.id.deal_number_id);
			convertView.setTag(holder);
		} else {
			holder = (ViewTrafficHolder) convertView.getTag();
		}
		
		// Position 0, or a parent with no children yet, skips the toggle. With 4 visible children,
		// binding position 5 gives 5 > 4 and calls getPsion(true) once; later binding position 3
		// calls getPsion(false) once.
		if (position != 0 && parent.getChildCount() != 0)
		{
			prePosition = position;
			if (prePosition > parent.getChildCount()) 
			{
				if (!showBtn)//没有显示 
				{
					getPsion(true);
				}
				showBtn = true;
				
			} else {
				if (showBtn) //显示了
				{
					getPsion(false);
				}
				showBtn = false;
			}			
		}
		
		
		
		// Binding happens after the toggle check, and each text is taken from the item's fields as
		// they are.
		YouLikeItem likeItem = youLikes.get(position);
		holder.new_goods_name.setText(likeItem.goods_name);
		holder.shop_price.setText(likeItem.goods_price);
		holder.total_sold_yes_count.setText("已售" + likeItem.goods_total_sale);
		
		imageLoader.displayImage(
				"http://image.shop.example/" + likeItem.picture,
				holder.goods_img, ImageManager.getCommonOption(null, R.drawable.mll_gooodslist_default_pic_bg, R.drawable.mll_gooodslist_default_pic_bg,R.drawable.mll_gooodslist_default_pic_bg),
				animateFirstListener);
		return convertView;
	}
	/**
	 * Subclass hook that receives true when a bound position passes the parent's child count, and
	 * false when it falls back within it.
	 */
	public abstract void getPsion(boolean isShow);
	
	public int getItemHeight() {
		// Two items share a row, and an odd last item takes a row of its own, so 6 items give 3 ×
		// 160 dp and 5 items give 3 rows too.
		heightItem = ((youLikes.size() + 1)/2)*ToolUtil.dip2px(mContext, 160);
		return heightItem;
	}
}
