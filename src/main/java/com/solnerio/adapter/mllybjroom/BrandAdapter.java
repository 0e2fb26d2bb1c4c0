/*
 * Backs a list of brand tiles: setBrands replaces the items, and getView binds each tile's
 * description and image. The larger image address comes from img_315. The smaller one comes from
 * img_210, or else from brand_loge joined to a fixed base address. Both addresses go to
 * FrescoManager.setImageUri with the square thumbnail size. Padding is set so the last tile is
 * spaced on both sides.
 */
package com.solnerio.adapter.mllybjroom;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter {
    private final ArrayList<ModelDetailBean.Brand> brands = new ArrayList<>();
    private final String logTag = getClass().getName();
    private final Context context;

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, leaving the current brands on screen.
     */
    public void setBrands(List<ModelDetailBean.Brand> brands) {
        if (brands != null && brands.size() > 0) {
            this.brands.clear();
            this.brands.addAll(brands);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        // For positions below the size, the modulo changes nothing; with no brands it divides by
        // zero and throws ArithmeticException.
        return brands.get(position % brands.size());
    }

    @Override
    public long getItemId(int position) {
        return position % brands.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final BrandHolder holder;
        // Text colours and the initial scale type are set only when a row is inflated, since they
        // do not depend on the brand.
        if (convertView == null) {
            holder = new BrandHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_content);
            holder.name = (TextView) convertView.findViewById(R.id.tv_content);
            holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            holder.name.setBackgroundColor(Color.parseColor("#00000000"));
            holder.name.setTextColor(Color.parseColor("#333333"));
            holder.container = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (BrandHolder) convertView.getTag();
        }
        // Padding is set in both branches because a recycled row may come from a different
        // position. Every tile gets 10 dp on the left, and only the last one also gets 10 dp on
        // the right.
        if (position == brands.size() - 1) { // 是否为最后一条数据
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, ToolUtil.dip2px(context, 10), 0);
        } else {
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, 0, 0);
        }
        String big_img_url = null;
        String image_url = null;
        if (brands.get(position % brands.size()).img_315 != null && !"".equals(brands.get(position % brands.size()).img_315)) {
            big_img_url = brands.get(position % brands.size()).img_315;
            if (!big_img_url.contains("http") && !big_img_url.contains("https")) {
                big_img_url = "http:" + big_img_url;
            }
        }
        if (brands.get(position % brands.size()).img_210 != null && !"".equals(brands.get(position % brands.size()).img_210)) {
            image_url = brands.get(position % brands.size()).img_210;
            if (!image_url.contains("http") && !image_url.contains("https")) {
                image_url = "http:" + image_url;
            }
        } else if (brands.get(position % brands.size()).brand_loge != null && !"".equals(brands.get(position % brands.size()).brand_loge)) {
            // This is used only when img_210 is null or empty; the logo path is appended to the
            // base address with no scheme check.
            image_url = "http://cdn.example/" + brands.get(position % brands.size()).brand_loge;
        }
        LogUtil.i(context, logTag, "====> 请求图片地址:" + image_url, true);
        // A fresh hierarchy with the product placeholder replaces the one from inflation. The
        // scale type set at inflation belonged to the old hierarchy, so the next line applies it
        // again.
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_model_product));
        holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // If loading runs out of memory, Fresco's memory caches are cleared and a garbage
        // collection is requested before one retry; a second OutOfMemoryError propagates.
        try {
            FrescoManager.setImageUri(holder.image, big_img_url, image_url, AppConstants.squareThumbSize);
        } catch (OutOfMemoryError oom) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, big_img_url, image_url, AppConstants.squareThumbSize);
        }
        holder.name.setText(brands.get(position % brands.size()).description);
        return convertView;
    }


    class BrandHolder {
        private SimpleDraweeView image;
        private TextView name;
        private RelativeLayout container;
    }
}
