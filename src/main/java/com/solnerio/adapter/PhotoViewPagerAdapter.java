/*
 * Shows ModelImages as swipeable pages, building a new ImageView for each page on demand. The
 * image is loaded from a fixed host plus normal_img_url without display options. update replaces
 * the list, and because getItemPosition returns POSITION_NONE, each notify makes the pager rebuild
 * all pages. Removed pages are dropped rather than reused.
 */
package com.solnerio.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnerio.R;
import com.solnerio.model.bean.ModelImages;
import com.solnerio.model.bean.ModelListsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewPagerAdapter extends PagerAdapter {
	List<ModelImages> datas=new ArrayList<ModelImages>();
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	public PhotoViewPagerAdapter(List<ModelImages> datas,ModelListsBean mModeListBean,Context context){

		// The entries are copied, so the caller's list can change without affecting the pages; a
		// null list throws NullPointerException.
		this.datas.clear();
		this.datas.addAll(datas);
		imageLoader = ImageManager.getImageLoader(context);

	}
	/**
	 * Any argument empties the list; a non-null one fills it again. Either way the pager is told.
	 */
	public void update(List<ModelImages> data) {
		datas.clear();
		if (data != null) {
			datas.addAll(data);
		}
		notifyDataSetChanged();

	}
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView imageView = new ImageView(container.getContext());
		Log.i("float", "position" + position);
		// A position past the list's end shows the bundled test drawable instead of loading an
		// image.
		if (position >= datas.size()) {
			Log.i("float", "position" + position);
			imageView = new ImageView(container.getContext());
			imageView.setImageResource(R.drawable.test);
		} else {
			ModelImages data = datas.get(position);
			imageView = new ImageView(container.getContext());

			try{
				imageLoader.displayImage(
						"http://image.shop.example/"+data.normal_img_url,
						imageView, null,animateFirstListener);
			}catch(OutOfMemoryError oom){
				// If loading runs out of memory, the memory cache is emptied and the load is
				// retried once.
				imageLoader.clearMemoryCache();
				imageLoader.displayImage(
						"http://image.shop.example/"+data.normal_img_url,
						imageView, null, animateFirstListener);
			}
			Log.i("TAg", "imageUrl1 :http://image.shop.example/"
					+ data.normal_img_url);
		}
		// The view fills the page, and the same object is returned as the page key, which
		// isViewFromObject matches by identity.
		container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		return imageView;

	}
	@Override
	public int getItemPosition(Object object) {
		// This makes the pager drop and re-create every page on each notifyDataSetChanged, so
		// update always shows the new images.
		return POSITION_NONE;
	}
	@Override
	public int getCount() {
	 return datas.size();}
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// The page view is detached and not kept, so instantiateItem builds a fresh one the next
		// time it is needed.
		container.removeView((View) object);
	}

}
