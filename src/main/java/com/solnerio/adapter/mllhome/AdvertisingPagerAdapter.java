/*
 * Shows advertisement beans as a swipeable set of image pages with click callbacks. updateDate
 * copies the incoming list into datas and then calls parseBitmap2ImageView, which builds one
 * ImageView per entry into imageViews. The pager methods then read those prebuilt views by
 * position. Each view carries its bean as its tag, and a click hands that bean to the listener
 * passed to the constructor.
 */
package com.solnerio.adapter.mllhome;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class AdvertisingPagerAdapter extends PagerAdapter {

	/**
	 * Padded copy of the last list given to updateDate; getCount and the page positions are based
	 * on this list, not on the caller's list.
	 */
	List<AdPositionBean.Ipadhomepagead> datas = new ArrayList<AdPositionBean.Ipadhomepagead>();
	/**
	 * Prebuilt page views, one per datas entry at the same index; rebuilt in full on every
	 * accepted update.
	 */
	List<View> imageViews = new ArrayList<View>();
	Context mContext;
	private final String TAG = "AdvertisingPagerAdapter";
	private ImageLoader imageLoader;
	
	/**
	 * 广告列表点击事件
	 */
	public interface OnImageClickListener {
		void onImageClick(AdPositionBean.Ipadhomepagead imageUrl);
	}

	private OnImageClickListener listener;

	public AdvertisingPagerAdapter(Context context, OnImageClickListener listener2) {
		mContext = context;
		this.listener = listener2;
		this.imageLoader = ImageManager.getImageLoader(context);
	}

	/**
	 * Lists with two or more items are stored with the last item added in front and the first item
	 * added at the end; a one-item list is stored as is; a null or empty list leaves the current
	 * pages unchanged.
	 */
	public void updateDate(List<AdPositionBean.Ipadhomepagead> datas) {
		if (datas != null && datas.size() > 1) {
			this.datas.clear();
			// Example: [a, b, c] becomes [c, a, b, c, a], so getCount returns 5.
			this.datas.add(0, datas.get(datas.size() - 1));
			this.datas.addAll(datas);
			this.datas.add(datas.get(0));
			parseBitmap2ImageView();
		}else if(datas != null && datas.size() ==1){
			this.datas.clear();
			this.datas.addAll(datas);
			parseBitmap2ImageView();
		}
	}
	
	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object arg1) {
		return view == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same prebuilt view object is added and returned, so isViewFromObject's identity
		// check matches it, and destroyItem only detaches it without discarding it.
		container.addView(imageViews.get(position));
		return imageViews.get(position);
	}

	private ImageView getImageView(Bitmap bitmap) {
		ImageView mImage = new ImageView(mContext);
		LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		mImage.setAdjustViewBounds(true);
		mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		if (bitmap != null) {
			mImage.setImageBitmap(bitmap);
		}
		mImage.setLayoutParams(imageViewLayoutParams);
		return mImage;
	}

	/**
	 * Each view starts without a bitmap; the image loader fills it in later, using the default
	 * home-page picture as placeholder and on failure.
	 */
	private void parseBitmap2ImageView() {

		imageViews.clear();
		for (int i = 0; i < datas.size(); i++) {

			ImageView imageView = getImageView(null);
			String url = "http://image.mall-pictures.example/" + datas.get(i).getSrc();
			LogUtil.d(mContext, TAG, "====> 请求图片地址:" + url,true);
			imageView.setTag(datas.get(i));
			imageView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The tag is read from the clicked view at click time, so the listener gets
					// the bean this view was built for.
					listener.onImageClick((AdPositionBean.Ipadhomepagead) v.getTag());
				}
			});
			imageViews.add(imageView);
			try {
				imageLoader.displayImage(url, imageView, ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic));
			} catch (OutOfMemoryError e) {
				imageLoader.clearMemoryCache();
				imageLoader.displayImage(url, imageView, ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic));
			}
		}
	}
}
