/*
 * Shows a list of image URLs as ViewPager pages, each a plain ImageView stretched to fill the
 * page. updateDate rebuilds one view per URL, starts each load and notifies the pager, and
 * getItemPosition makes the pager rebuild every page after each notify. instantiateItem asks the
 * loader again for its position's URL each time a page is added. The click listener has to be set
 * before updateDate, because it is attached while the views are built.
 */
package com.solnerio.adapter.mlldescription;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.utils.Logger2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class GoodsDescriptionImagePagerAdapter extends PagerAdapter {

    Context mContext;
    private ImageLoader imageLoader;
    public List<String> imgdatas = new ArrayList<String>();
    private View.OnClickListener onClickListener;
    List<View> imageViews = new ArrayList<View>();
    private final String TAG = "GoodsDescriptionImagePagerAdapter";


    /**
     * No click listener is taken here; call setOnImageClickListener before updateDate for the
     * pages to respond to taps.
     */
    public GoodsDescriptionImagePagerAdapter(Context context) {
        mContext = context;
        //异步加载数据
        imageLoader = ImageManager.getImageLoader(context);

    }

    /**
     * Affects only views built by later updateDate calls.
     */
    public void setOnImageClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    //更新适配器的数据
    public void updateDate(List<String> datas) {
        // A null or empty list is ignored and the current pages stay.
        if (null != datas && datas.size() > 0) {
            imgdatas.clear();
            imageViews.clear();
            // Notifying while both lists are empty makes the pager drop pages that point into the
            // old lists before the new ones are added; the second notify shows the new count.
            notifyDataSetChanged();
            imgdatas.addAll(datas);
            Logger2.logDebug("TAG", "更新数据" + datas.size());
            parseBitmap2ImageView();//解析Bitmap，转换成imageView
            notifyDataSetChanged();
        }
    }


    public int getCount() {
        return imgdatas.size();
    }


    /**
     * 强制返回POSITION_NONE，使数据集改变后ViewPager重新创建所有页面。
     */
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Starts a display request for this position's URL on each add, retrying once after clearing
     * the memory cache if that throws OutOfMemoryError, then attaches the prebuilt view.
     */
    public Object instantiateItem(ViewGroup container, int position) {
        try {
            imageLoader.displayImage(imgdatas.get(position), (ImageView) imageViews.get(position), ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic));
            //当OOM了，清除imageloader的缓存，再次加载
        } catch (OutOfMemoryError e) {
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(imgdatas.get(position), (ImageView) imageViews.get(position), ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic));
        }
        // 给当前item添加View
        container.addView(imageViews.get(position));
        // 返回当前
        return imageViews.get(position);
    }

    /**
     * FIT_XY scales the image to fill the view in both directions, so images whose aspect ratio
     * differs from the page are stretched.
     */
    private ImageView getImageView(Bitmap bitmap) {
        ImageView imageView = new ImageView(mContext);
        // FILL_PARENT is the older name for MATCH_PARENT, so the view takes the full width and
        // height of its parent.
        LinearLayout.LayoutParams imageViewLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);// 创建显示属性对象
        imageView.setAdjustViewBounds(true);// 设置边界对齐
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);// 设置刻度的类型
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        imageView.setLayoutParams(imageViewLayoutParams);// 设置显示属性
        return imageView;
    }

    /**
     * Views are created in URL order, so the view at index i always shows imgdatas.get(i).
     */
    private void parseBitmap2ImageView() {
        Logger2.logDebug("TAG", "parseBitmap2ImageView  :" + imgdatas.size());
        for (int i = 0; i < imgdatas.size(); i++) {
            ImageView imageView = getImageView(null);
            String imageUrl = imgdatas.get(i);
            LogUtil.d(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
            // The index tag lets the shared click listener find which page was tapped.
            imageView.setTag(i);
            imageView.setOnClickListener(onClickListener);
            // 加载网络图片到相应的ImageView对象上
            imageViews.add(imageView);
            // Starts the load as soon as the view is built; instantiateItem repeats the request
            // for the same view and URL when the page is added.
            imageLoader.displayImage(imageUrl, imageView, ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic));
        }
    }


}
