/*
 * Pages through a model's large images in a ViewPager, with one inflated layout per page holding a
 * SimpleDraweeView. The adapter keeps its own copy of the image list, which setImages replaces.
 * instantiateItem builds each page, sizes the image to twice the container width, loads
 * big_img_url under the image host prefix and tags the page with its position. getItemPosition
 * reads that tag and the current page of the hosting ModelDetailActivity, so a data change
 * rebuilds only the visible page. The context must be that activity.
 */
package com.solnerio.adapter.mllybjroom;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.ui.mllybjroom.ModelDetailActivity;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ModelImagePagerAdapter2 extends PagerAdapter {
    private final List<ModelImages> images = new ArrayList<ModelImages>();
    private final Context context;

    /**
     * imageUrls must be non-null, because its elements are copied into the adapter's own list.
     */
    public ModelImagePagerAdapter2(List<ModelImages> imageUrls, Context context) {
        images.clear();
        images.addAll(imageUrls);
        this.context = context;
    }

    /**
     * A null list empties the pages.
     */
    public void setImages(List<ModelImages> imageUrls) {
        images.clear();
        if (imageUrls != null){
            images.addAll(imageUrls);

        }
        // Runs even for a null list, so the pager asks getItemPosition about every live page.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return images.size();

    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // The page layout returned by instantiateItem is itself the key object.
        return view == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast matches the LinearLayout that instantiateItem returns.
        container.removeView((LinearLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Logger2.logVerbose("float", "position" + position);
        ModelImages flluImages = images.get(position);
        LinearLayout layout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_photo_viewpager_adapter, null);
        SimpleDraweeView imageView = (SimpleDraweeView) layout.findViewById(R.id.item_imageview);
        ViewGroup.LayoutParams layoutParams1 = imageView.getLayoutParams();
        // The height is twice the container's width, so a 540px-wide pager gives a 1080px image.
        // Before layout the width is 0, so the height is 0.
        layoutParams1.height = (container.getWidth()* 2);
        // The placeholder hierarchy is set before the scale type, which is then applied to that
        // new hierarchy.
        imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.preset_model));

        imageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        //内存不足时清理缓存后重新加载
        try{
            FrescoManager.setImageUri(imageView,
                    "http://image.shop.example/" + flluImages.big_img_url);
        }catch (OutOfMemoryError e){
            // On OutOfMemoryError, Fresco's memory caches are cleared and a GC is requested before
            // one retry; a second error propagates.
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(imageView,
                    "http://image.shop.example/" + flluImages.big_img_url);
        }
        Logger2.logVerbose("TAg", "imageUrl1 :" + "http://image.shop.example/" + flluImages.big_img_url);
        container.addView(layout);
        // getItemPosition reads this position tag.
        layout.setTag(position);
        return layout;

    }

    @Override
    public int getItemPosition(Object object) {
        // The page on screen returns POSITION_NONE, which makes the pager destroy it and call
        // instantiateItem again. For example, with current item 2, only the page tagged 2 is
        // rebuilt, while the others get the default answer from super.
        View v = (View) object;
        ModelDetailActivity modelDetailActivity = (ModelDetailActivity) context;
        int currentItem = modelDetailActivity.viewPager.getCurrentItem();
        if (currentItem == ((int) v.getTag()))
            return POSITION_NONE;
        else
            return super.getItemPosition(object);

    }

}
