/*
 * Shows a list of image URLs as swipeable pages, one ImageView per page. updateDate replaces the
 * URL list, and parseBitmap2ImageView then builds one view per URL up front and starts loading
 * each image into it. instantiateItem later takes the prebuilt view at the same index, loads the
 * image into it again and attaches it to the pager. imgdatas and imageViews are kept parallel by
 * index, so the view list is rebuilt whenever the URLs change. The click listener must be set
 * before updateDate, because it is attached only when the views are built.
 */
package com.solnerio.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsDescriptionImagePagerAdapter extends PagerAdapter {
	private final String TAG = "GoodsDescriptionImagePagerAdapter";
	Context mContext;
	public List<String> imgdatas = new ArrayList<String>();
	List<View> imageViews = new ArrayList<View>();
	private ImageLoader imageLoader;
	private View.OnClickListener onClickListener;

	public GoodsDescriptionImagePagerAdapter(Context context) {
		this.mContext = context;
		imageLoader = ImageManager.getImageLoader(context);
	}

	public void setOnImageClickListener(View.OnClickListener l) {
		this.onClickListener = l;
	}

	/**
	 * Null or empty input is ignored, so the current pages stay. The first notify runs while both
	 * lists are empty, so the pager sees a count of zero; the second runs after the views are
	 * rebuilt.
	 */
	public void updateDate(List<String> datas) {
		if (datas != null && datas.size() > 0) {
			imgdatas.clear();
			imageViews.clear();
			notifyDataSetChanged();
			imgdatas.addAll(datas);
			Log.d("TAG", "更新数据" + datas.size());
			parseBitmap2ImageView();
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return imgdatas.size();
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the pager destroy and re-create every page on each
		// notifyDataSetChanged, so the pages pick up the rebuilt views.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		try {
			imageLoader.displayImage(imgdatas.get(position),
					(ImageView) imageViews.get(position),
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic));
		} catch (OutOfMemoryError oom) {
			// On OutOfMemoryError the loader's memory cache is emptied and the same load is tried
			// once more; a second error is not caught.
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(imgdatas.get(position),
					(ImageView) imageViews.get(position),
					ImageManager.getCommonOption(null,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic));
		}

		// The view itself is the page key, which isViewFromObject matches by identity.
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	/**
	 * Builds an ImageView that fills its parent and stretches the image with FIT_XY; the bitmap is
	 * set only when one is given.
	 */
	private ImageView getImageView(Bitmap bitmap) {
		ImageView iv = new ImageView(mContext);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		iv.setAdjustViewBounds(true);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		if (bitmap != null) {
			iv.setImageBitmap(bitmap);
		}
		iv.setLayoutParams(lp);
		return iv;
	}

	/**
	 * 根据图片地址生成 imageviews 并加载图片
	 */
	private void parseBitmap2ImageView() {
		Log.d("TAG", "parseBitmap2ImageView  :" + imgdatas.size());
		for (int i = 0; i < imgdatas.size(); i++) {
			ImageView iv = getImageView(null);
			String imageUrl = imgdatas.get(i);
			LogUtil.d(mContext, "GoodsDescriptionImagePagerAdapter",
					"====> 请求图片地址:" + imageUrl, true);
			// The tag carries the page index, so one shared listener can tell which image was
			// tapped.
			iv.setTag(i);
			// The listener is read at build time, so a later setOnImageClickListener call does not
			// reach views that already exist.
			iv.setOnClickListener(onClickListener);
			imageViews.add(iv);
			imageLoader.displayImage(imageUrl, iv, ImageManager
					.getCommonOption(null, R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic,
							R.drawable.home_page_default_pic));
		}
	}
}
