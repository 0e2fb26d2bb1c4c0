/*
 * Shows a list of image URLs as image cells whose width is 35/144 of the screen width. It tells
 * OnPushToEndListener when the last item is bound right after the second-to-last. getView records
 * each bound position in prePosition, so detecting the end depends on the order in which the list
 * binds items. setData replaces the URLs and notifies the list.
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

import com.solnerio.R;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ModeFurnitureHoribleAdapter  extends BaseAdapter{

	
    /**
     * The position bound by the previous getView call; it starts at 0.
     */
    int prePosition;
	int nexPosition;
	int curPosition;
	
	Context mContext;
	List<String> lists=new ArrayList<String>();
	private String TAG = this.getClass().getName();
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private ImageLoader imageLoader;
	private OnPushToEndListener onPushToEndListener;
	
	public interface OnPushToEndListener{
		public void onPushToEnded();
	}

	public ModeFurnitureHoribleAdapter(Context context,OnPushToEndListener onPushToEndListener){

		mContext=context;
		// A null listener leaves the field null, and getView checks it before calling.
		if(onPushToEndListener!=null){
			this.onPushToEndListener=onPushToEndListener;
		}
		imageLoader = ImageManager.getImageLoader(mContext);
		
	}
	
	/**
	 * Null or empty input is ignored, so the current items stay.
	 */
	public void setData(List<String> datas){
		if(datas!=null&&datas.size()>0){
			lists.clear();
			lists.addAll(datas);
			notifyDataSetChanged();
		}
	}
	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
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
					R.layout.mll_model_furniture_item, null);
			holder.iv_content = (ImageView) convertView
					.findViewById(R.id.iv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// For example, a 1440px screen gives a width of 1440 * 35 / 144 = 350px. If the context is
		// not an Activity, the layout's own width is kept.
		if(mContext instanceof Activity){
			holder.iv_content.getLayoutParams().width = (ToolUtil
					.getDisplayWidth((Activity) mContext) * 35 / 144);
		}
		
		// This fires only when the last position directly follows the second-to-last. With 10
		// items, binding 8 then 9 fires, but jumping from 5 to 9 does not. With one item it never
		// fires. With two items, binding position 1 first also fires, because prePosition starts
		// at 0. It fires again each time the pattern repeats.
		if(position == lists.size()-1 && prePosition == lists.size()-2){
			//已经到底了
			LogUtil.i(mContext, TAG, "已经到底了", false);
			if (onPushToEndListener != null) {
				onPushToEndListener.onPushToEnded();
			}
		}
		// This is recorded after the check, so the next call compares against this position.
		prePosition = position;
		String imageUrl = lists.get(position);
		LogUtil.i(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
		
		try{
			imageLoader.displayImage(
					imageUrl, holder.iv_content,
					ImageManager.getCommonOption(null,
							R.drawable.mll_model_default_pic,
							R.drawable.mll_model_default_pic,
							R.drawable.mll_model_default_pic),
							animateFirstListener);
		}catch(OutOfMemoryError oom){
			// If loading runs out of memory, the memory cache is emptied and the same load is
			// retried once.
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(
					imageUrl, holder.iv_content,
					ImageManager.getCommonOption(null,
							R.drawable.mll_model_default_pic,
							R.drawable.mll_model_default_pic,
							R.drawable.mll_model_default_pic),
							animateFirstListener);
		}

		return convertView;
	}

	class ViewHolder {
		private ImageView iv_content;
	}
}
