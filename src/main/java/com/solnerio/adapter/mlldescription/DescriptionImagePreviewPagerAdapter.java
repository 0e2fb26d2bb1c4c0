/*
 * Shows a list of image URLs as ViewPager pages. updateDate replaces the URLs, builds one page per
 * URL up front (an inflated layout holding an image view and a progress bar), starts loading every
 * image through the shared ImageLoader, then notifies the pager. instantiateItem and destroyItem
 * only add and remove those prebuilt views, so pages are built once per update rather than on each
 * scroll. Each page's root view carries its index as a tag, and the page's click listener is the
 * one held when updateDate ran.
 */
package com.solnerio.adapter.mlldescription;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnerio.R;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.Logger2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class DescriptionImagePreviewPagerAdapter extends PagerAdapter {

    Context mContext;
    private ImageLoader imageLoader;
    /**
     * Index-aligned with imageViews; getCount reads this list, so the two must be rebuilt
     * together.
     */
    public List<String> imgdatas = new ArrayList<String>();
    private View.OnClickListener onClickListener;
    /**
     * One root page view per URL, at the same index as its URL.
     */
    List<View> imageViews = new ArrayList<View>();
    private final String TAG = "GoodsDescriptionImagePagerAdapter";


    /**
     * The listener given here is attached to each page root in parseBitmap2ImageView.
     */
    public DescriptionImagePreviewPagerAdapter(Context context, View.OnClickListener onClickListener) {
        mContext = context;
        //异步加载数据
        imageLoader = ImageManager.getImageLoader(context);
        this.onClickListener = onClickListener;
    }

    /**
     * Only pages built by a later updateDate call get this listener; pages that already exist keep
     * the old one.
     */
    public void setOnImageClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //更新适配器的数据
    public void updateDate(List<String> datas) {
        // A null or empty list is ignored and the current pages stay, so this method cannot clear
        // the pager.
        if (null != datas && datas.size() > 0) {
            imgdatas.clear();
            imageViews.clear();
            imgdatas.addAll(datas);
            Logger2.logDebug("TAG", "更新数据" + datas.size());
            parseBitmap2ImageView();//解析Bitmap，转换成imageView
            // Notified only after both lists are rebuilt, so getCount and instantiateItem already
            // see the new data.
            notifyDataSetChanged();
        }
    }


    public int getCount() {
        return imgdatas.size();
    }

    /**
     * The object handed back by instantiateItem is the page view itself, so identity comparison is
     * enough.
     */
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Adds the prebuilt view for this position; a view can have only one parent, so this relies on
     * destroyItem having removed it before the pager asks for the same page again.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        // 给当前item添加View
        container.addView(imageViews.get(position));
        // 返回当前
        return imageViews.get(position);
    }

    /**
     * Returns the inflated root at index 0, its image view at 1 and its progress bar at 2; with a
     * null bitmap the image view keeps what the layout gives it.
     */
    private View[] getImageView(Bitmap bitmap) {
        View[] views = new View[3];
        views[0] = LayoutInflater.from(mContext).inflate(R.layout.pager_image_item, null);
        views[1] = views[0].findViewById(R.id.iv_item);
        views[2] = views[0].findViewById(R.id.progressbar);
        if (bitmap != null) {
            ((ImageView) views[1]).setImageBitmap(bitmap);
        }
        return views;
    }

    /**
     * Builds and starts loading every page at once, so the number of views and load requests grows
     * with the number of URLs.
     */
    private void parseBitmap2ImageView() {
        Logger2.logDebug("TAG", "parseBitmap2ImageView  :" + imgdatas.size());
        for (int i = 0; i < imgdatas.size(); i++) {
            final View[] views = getImageView(null);
            String imageUrl = imgdatas.get(i);
            LogUtil.d(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
            // The index tag lets the shared click listener tell which page was tapped by calling
            // getTag on the clicked view.
            views[0].setTag(i);
            views[0].setOnClickListener(onClickListener);
            // 加载网络图片到相应的ImageView对象上
            imageViews.add(views[0]);
            // If starting the load throws OutOfMemoryError, the memory cache is cleared and the
            // same call is made once more; a second OutOfMemoryError is not caught.
            try {
                imageLoader.displayImage(imageUrl, (ImageView) views[1], ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // The spinner appears when loading starts and is hidden on failure,
                        // completion or cancellation, so it never stays up once the loader reports
                        // an outcome.
                        views[2].setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        views[2].setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        views[2].setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        views[2].setVisibility(View.GONE);
                    }
                });

                //当OOM了，清除imageloader的缓存，再次加载
            } catch (OutOfMemoryError e) {
                imageLoader.clearMemoryCache();
                imageLoader.displayImage(imageUrl, (ImageView) views[1], ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        views[2].setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        views[2].setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        views[2].setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        views[2].setVisibility(View.GONE);
                    }
                });
            }
        }
    }

    /**
     * Callback that receives a page index; the pages themselves report clicks through the
     * View.OnClickListener held by this adapter.
     */
    public interface OnImageClickListener {
        public void onImageClick(int position);
    }


}
