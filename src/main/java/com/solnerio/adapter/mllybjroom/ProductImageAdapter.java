/*
 * Backs a list of product image tiles built from plain address strings. setImageUrls replaces the
 * list, and getView loads each address into the shared brand-and-product tile layout with its text
 * label hidden. Addresses lacking http get an http: scheme. Loading uses the square thumbnail
 * size, with one retry after an out-of-memory error.
 */
package com.solnerio.adapter.mllybjroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 */
public class ProductImageAdapter extends BaseAdapter {
    private final List<String> imageUrls = new ArrayList<>();
    private final String logTag = getClass().getName();
    private final Context context;

    public ProductImageAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, leaving the current images on screen.
     */
    public void setImageUrls(List<String> imageUrls) {
        if (imageUrls != null && imageUrls.size() > 0) {
            this.imageUrls.clear();
            this.imageUrls.addAll(imageUrls);
            this.notifyDataSetChanged();
        }
    }


    @Override
    public int getCount() {
        return imageUrls.size();
    }

    @Override
    public Object getItem(int i) {
        return imageUrls.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ProductImageHolder holder;
        if (convertView == null) {
            holder = new ProductImageHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_content);
            // The text view is hidden once at inflation, and recycled rows keep it hidden.
            convertView.findViewById(R.id.tv_content).setVisibility(View.GONE);
            holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ProductImageHolder) convertView.getTag();
        }
        // Each tile gets 10 dp left padding, and the last also gets 10 dp right padding; both
        // branches run because recycled rows keep the padding of their old position.
        if (position == imageUrls.size() - 1) { // 是否为最后一条数据
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, ToolUtil.dip2px(context, 10), 0);
        } else {
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, 0, 0);
        }
        String url = imageUrls.get(position);
        if (!url.contains("http") && !url.contains("https")) {
            url = "http:" + url;
        }
        LogUtil.i(context, logTag, "====> 请求图片地址:" + url, true);
        // Each bind installs a new hierarchy with the product placeholder shown until the image
        // arrives.
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_model_product));
        // On OutOfMemoryError, Fresco's memory caches are cleared and a collection is requested
        // before a single retry.
        try {
            FrescoManager.setImageUri(holder.image, url, AppConstants.squareThumbSize);
        } catch (OutOfMemoryError oom) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, url, AppConstants.squareThumbSize);
        }

        return convertView;
    }


    class ProductImageHolder {
        private SimpleDraweeView image;
        private RelativeLayout container;
    }

}
