/*
 * Pages a ViewPager through model images. Each page is an inflated LinearLayout whose image view
 * is sized to twice the container width and filled with the host-prefixed normal image. update
 * replaces the list, and POSITION_NONE forces every page to be rebuilt. The inflated layout is the
 * page key: it is added in instantiateItem, matched by identity and removed in destroyItem.
 */
package com.solnerio.adapter.ybjroom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.apis.model.bean.ModelImages;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.utils.LogerUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：PhotoView 显示效果图 Adapter
 */
public class PhotoViewPagerAdapter extends PagerAdapter {
	List<ModelImages> datas = new ArrayList<ModelImages>();
	private Context mContext;
	private ImageLoader imageLoader;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

	/**
	 * The passed list must be non-null, since addAll on null throws. update accepts null.
	 */
	public PhotoViewPagerAdapter(List<ModelImages> datas, Context context) {
		this.datas.clear();
		this.datas.addAll(datas);
		this.mContext = context;
		imageLoader = ImageManager.getImageLoader(context);
	}

	/**
	 * Null empties the pager; otherwise the list is copied, and every page is rebuilt on notify.
	 */
	public void update(List<ModelImages> data) {
		datas.clear();
		if (data != null) {
			datas.addAll(data);
		}
		notifyDataSetChanged();
	}

	public Object instantiateItem(ViewGroup container, int position) {
		LogerUtil.e("float", "position" + position);
		// The position must fall within the list, because it is used directly as an index.
		final ModelImages item = datas.get(position);
		LinearLayout ll = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.item_photo_viewpager_adapter, null);
		ImageView photoView = (ImageView) ll.findViewById(R.id.item_imageview);
		ViewGroup.LayoutParams params = photoView.getLayoutParams();
		// The height is set before the page is attached, so the first layout uses it: twice the
		// pager's current width, e.g. 720px wide gives 1440px. A container that has not been laid
		// out yet reports width 0.
		params.height = container.getWidth() * 2;
		try {
			imageLoader.displayImage(
					"http://image.shop.example/" + item.normal_img_url,
					photoView, null, animateFirstListener);
		} catch (OutOfMemoryError e) {
			// Out of memory: clear the memory cache and repeat the same request once. A second
			// failure propagates.
			imageLoader.clearMemoryCache();
			imageLoader.displayImage(
					"http://image.shop.example/" + item.normal_img_url,
					photoView, null, animateFirstListener);
		}


		LogerUtil.e("TAg", "imageUrl1 :http://image.shop.example/"
				+ item.normal_img_url);
		// Because it was inflated without a parent, the layout takes default params from the
		// container when added.
		container.addView(ll);
		return ll;
	}

	@Override
	public int getItemPosition(Object object) {
		// Reports every page as stale, so after update all pages are destroyed and recreated.
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((LinearLayout) object);
	}
}
