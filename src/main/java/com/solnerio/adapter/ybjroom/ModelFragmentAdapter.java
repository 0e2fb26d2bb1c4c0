/*
 * Pages a ViewPager through model images, creating a plain ImageView per page and loading its big
 * image from a fixed host prefix. update replaces the list, and because getItemPosition reports
 * POSITION_NONE, the pager rebuilds every page. Positions past the end of the list get a bundled
 * drawable instead of a network image. Each page's view is added to the container and returned as
 * its key, which isViewFromObject compares by identity and destroyItem removes.
 */
package com.solnerio.adapter.ybjroom;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.utils.Logger2;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class ModelFragmentAdapter extends PagerAdapter {
    /**
     * Package-visible image list. The constructor and update copy into it rather than keeping the
     * caller's list.
     */
    List<ModelImages> datas = new ArrayList<ModelImages>();
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * The passed list must be non-null, since addAll on null throws. update, by contrast, accepts
     * null.
     */
    public ModelFragmentAdapter(List<ModelImages> datas, Context context) {
        this.datas.clear();
        this.datas.addAll(datas);
        imageLoader = ImageManager.getImageLoader(context);
    }

    /**
     * Null empties the pager, and any other list replaces the content. notifyDataSetChanged then
     * causes every page to be recreated.
     */
    public void update(List<ModelImages> data) {
        datas.clear();
        if (data != null) {
            datas.addAll(data);
        }
        notifyDataSetChanged();
    }

    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.logInfo("float", "position" + position);
        // Positions at or beyond the list size get a local placeholder drawable filling the
        // container, with no network request.
        if (position >= datas.size()) {
            ImageView photoView = new ImageView(container.getContext());
            photoView.setImageResource(R.drawable.test);
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        } else {
            final ModelImages item = datas.get(position);
            ImageView photoView = new ImageView(container.getContext());
            photoView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first request asks for the host-prefixed big image with null display options.
            // Its inline listener does work only in onLoadingComplete.
            try {
                // 自适应显示
                imageLoader.displayImage("http://image.shop.example/" + item.big_img_url,
                        photoView, null, new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String s, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String s, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                // On success, the decoded bitmap is put on the page at once. A
                                // second request is then made for big_img_url as stored, using the
                                // shared first-display listener.
                                ImageView photoView = (ImageView) view;
                                //先设置自适应图片，然后再设置占满图片
                                photoView.setImageBitmap(bitmap);
                                imageLoader.displayImage(item.big_img_url,
                                        photoView, null, animateFirstListener);
                            }

                            @Override
                            public void onLoadingCancelled(String s, View view) {

                            }
                        });
            } catch (OutOfMemoryError e) {
                // If the first request runs out of memory, the cache is cleared and the page loads
                // normal_img_url as stored instead of the big image.
                imageLoader.clearMemoryCache();
                imageLoader.displayImage(item.normal_img_url,
                        photoView, null, animateFirstListener);
            }

            Logger2.logInfo("TAg", "imageUrl1 :" + item.normal_img_url);
            // The page is attached at full size before it is returned, because the returned key is
            // expected to be a child of the container.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }
    }
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every existing page as stale, so after update all pages are
        // destroyed and instantiated again instead of being kept.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // Pages are keyed by their own view, so an identity comparison is enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
