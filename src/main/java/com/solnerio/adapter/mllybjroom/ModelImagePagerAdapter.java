/*
 * Feeds a pager with one page per ModelImages entry. Each page is a new SimpleDraweeView that
 * loads big_img_url, joined to a fixed base address, at the large image size. Pages are added to
 * the container when created and removed when destroyed, and each view is its own key object.
 * Because getItemPosition marks every page as gone, any data change makes the pager rebuild all
 * pages.
 */
package com.solnerio.adapter.mllybjroom;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelImages;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.List;

public class ModelImagePagerAdapter extends PagerAdapter {
    private final List<ModelImages> images = new ArrayList<>();

    /**
     * The entries are copied into this adapter's own list, so later adds or removes on the
     * caller's list do not reach the pager.
     */
    public ModelImagePagerAdapter(List<ModelImages> images) {
        this.images.clear();
        this.images.addAll(images);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        // A position past the end of the list gets a placeholder-only page with no image request.
        if (position >= images.size()) {
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(container.getContext(), R.drawable.preset_model));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // A width and height of -1 mean MATCH_PARENT, so the image fills the page.
            container.addView(imageView, -1, -1);
            view = imageView;
        } else {
            ModelImages modelImages = images.get(position);
            SimpleDraweeView imageView = new SimpleDraweeView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setHierarchy(FrescoManager.getGenericDraweeHierarchy(container.getContext(), R.drawable.preset_model));
            // On OutOfMemoryError, Fresco's memory caches are cleared and a collection is
            // requested before one retry.
            try {
                FrescoManager.setImageUri(imageView, "http://cdn.example/" + modelImages.big_img_url, AppConstants.largeImageSize);
            } catch (OutOfMemoryError oom) {
                Fresco.getImagePipeline().clearMemoryCaches();
                System.gc();
                FrescoManager.setImageUri(imageView, "http://cdn.example/" + modelImages.big_img_url, AppConstants.largeImageSize);
            }
            container.addView(imageView, -1, -1);
            view = imageView;
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE tells the pager that every page is stale, so notifyDataSetChanged destroys
        // and recreates them.
        return POSITION_NONE;
    }
}
