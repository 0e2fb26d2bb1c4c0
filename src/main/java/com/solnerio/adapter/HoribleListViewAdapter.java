/*
 * Shows YbjList entries as rows, each an image with its style text, both sized from the screen
 * width. setData replaces the list but does not notify, so the caller must call
 * notifyDataSetChanged. getView sizes and positions the views, loads the image from a fixed host
 * plus normalImgUrl, and passes image taps to OnHoribleItemClick with the row index. Every index
 * is taken modulo the list size; since getCount equals that size, each position maps to itself.
 */
package com.solnerio.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板项目 展示页 listview适配器
 */
public class HoribleListViewAdapter extends BaseAdapter {

	Context mContext;
	List<ModelListsBean.YbjList> lists = new ArrayList<ModelListsBean.YbjList>();
	int nums = 40;
	private String TAG = this.getClass().getName();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	/**
	 * Called on every image tap without a null check, so a listener must be passed to the
	 * constructor.
	 */
	OnHoribleItemClick itemClick;
	public interface OnHoribleItemClick {
		public void onHoribleItemclick(int position);
	}
	private ImageLoader imageLoader;

	public HoribleListViewAdapter(final Context context, OnHoribleItemClick horiblelisteners) {
		mContext = context;
		this.itemClick=horiblelisteners;
		imageLoader = ImageManager.getImageLoader(mContext);
	}
	/**
	 * Null or empty input is ignored, and no notify is sent.
	 */
	public void setData(List<ModelListsBean.YbjList> datas){
		if(datas!=null&&datas.size()>0){
			lists.clear();
			lists.addAll(datas);
		}
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position % lists.size());
	}

	@Override
	public long getItemId(int position) {
		return position % lists.size();
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.mll_main_plane_item, null);
			holder.iv_content = (ImageView) convertView
					.findViewById(R.id.iv_content);
			holder.tv_content = (TextView) convertView
					.findViewById(R.id.tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		RelativeLayout.LayoutParams tv_lp = (RelativeLayout.LayoutParams) holder.tv_content
				.getLayoutParams();
		// Both widths are (screen width − 30dp) / 2 and the image height is (screen width − 30dp)
		// / 3. For example, on a 1080px screen where 30dp comes to 90px, that gives a width of
		// 495px and a height of 330px. The cast means the context must be an Activity.
		tv_lp.width = (ToolUtil.getDisplayWidth((Activity) mContext) - ToolUtil
				.dip2px(mContext, 30)) / 2;
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.iv_content
				.getLayoutParams();
		lp.width = (ToolUtil.getDisplayWidth((Activity) mContext) - ToolUtil
				.dip2px(mContext, 30)) / 2;
		lp.height = (ToolUtil.getDisplayWidth((Activity) mContext) - ToolUtil
				.dip2px(mContext, 30)) / 3;
		// Only the first row's image gets a 10dp left margin.
		if (position == 0) {
			tv_lp.setMargins(ToolUtil.dip2px(mContext, 0), 0, 0, 0);
			lp.setMargins(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
		} else {

			// Recycled views keep their old layout params, so the margins are reset here;
			// otherwise the first row's margin would show up on other rows.
			tv_lp.setMargins(0, 0, 0, 0);
			lp.setMargins(0, 0, 0, 0);
		}
		holder.tv_content.setLayoutParams(tv_lp);
		holder.iv_content.setLayoutParams(lp);
		// The image path is relative and is joined to a fixed host.
		String imageUrl = "http://image.shop.example/"
				+ lists.get(position % lists.size()).normalImgUrl;
		LogUtil.i(mContext, TAG, "====> 请求图片地址:" + imageUrl,
				true);
		try{
			imageLoader.displayImage(
					imageUrl, holder.iv_content,
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic),
							animateFirstListener);
		}catch(OutOfMemoryError oom){
			// If loading runs out of memory, the memory cache is emptied and the same load is
			// retried once.
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(
					imageUrl, holder.iv_content,
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic),
					animateFirstListener);
		}

		holder.tv_content.setText(lists.get(position % lists.size()).ybjStyle);
		// A new listener is made on each bind and holds this row's position, so a recycled view
		// reports the row it now shows.
		holder.iv_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				itemClick.onHoribleItemclick( position % lists.size());
			}
		});
		return convertView;
	}

	/**
	 * Cached in the row's tag, so findViewById runs only when the row is first inflated.
	 */
	class ViewHolder {
		private ImageView iv_content;
		private TextView tv_content;

	}
}
