/*
 * Backs a list of product tiles in the same tile layout as the brand list. setGoods replaces the
 * items, and getView binds each tile's image and a label built from the brand and category names.
 * Image addresses come from img_315 and img_210; each gets an http: scheme when it lacks one. They
 * are passed to FrescoManager.setImageUri with the square thumbnail size.
 */
package com.solnerio.adapter.mllybjroom;

import android.content.Context;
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

public class GoodsAdapter extends BaseAdapter {
    private final ArrayList<ModelDetailBean.GoodsInfo> goods = new ArrayList<>();
    private final String logTag = getClass().getName();
    private final Context context;

    public GoodsAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null or empty list is ignored, leaving the current goods on screen.
     */
    public void setGoods(List<ModelDetailBean.GoodsInfo> goods) {
        if (goods != null && goods.size() > 0) {
            this.goods.clear();
            this.goods.addAll(goods);
            this.notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        // For positions below the size the modulo is an identity; an empty list makes it divide by
        // zero and throw ArithmeticException.
        return goods.get(position % goods.size());
    }

    @Override
    public long getItemId(int position) {
        return position % goods.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final GoodsHolder holder;
        if (convertView == null) {
            holder = new GoodsHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.model_detail_brand_product_item, null);
            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.iv_content);
            holder.name = (TextView) convertView.findViewById(R.id.tv_content);
            holder.image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (GoodsHolder) convertView.getTag();
        }
        // Every tile gets 10 dp left padding, and the last one also gets 10 dp right padding. Both
        // branches set it because recycled rows carry the padding of their earlier position.
        if (position == goods.size() - 1) { // 是否为最后一条数据
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, ToolUtil.dip2px(context, 10), 0);
        } else {
            holder.container.setPadding(ToolUtil.dip2px(context, 10), 0, 0, 0);
        }
        String big_img_url = null;
        String image_url = null;
        // Each address stays null when its field is null or empty; goods have no fallback address.
        if (goods.get(position % goods.size()).img_315 != null && !"".equals(goods.get(position % goods.size()).img_315)) {
            big_img_url = goods.get(position % goods.size()).img_315;
            if (!big_img_url.contains("http") && !big_img_url.contains("https")) {
                big_img_url = "http:" + big_img_url;
            }
        }
        if (goods.get(position % goods.size()).img_210 != null && !"".equals(goods.get(position % goods.size()).img_210)) {
            image_url = goods.get(position % goods.size()).img_210;
            if (!image_url.contains("http") && !image_url.contains("https")) {
                image_url = "http:" + image_url;
            }
        }
        LogUtil.i(context, logTag, "====> 请求图片地址:" + image_url, true);
        // Each bind installs a new placeholder hierarchy, replacing the one whose scale type was
        // configured when the row was inflated.
        holder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_model_product));
        // On OutOfMemoryError, Fresco's memory caches are cleared and a collection is requested
        // before a single retry; a second failure propagates.
        try {
            FrescoManager.setImageUri(holder.image, big_img_url, image_url, AppConstants.squareThumbSize);
        } catch (OutOfMemoryError oom) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.image, big_img_url, image_url, AppConstants.squareThumbSize);
        }
        // The label reads [brand]category, e.g. brand Acme and category Sofa give [Acme]Sofa; a
        // null name prints as null.
        holder.name.setText("[" + goods.get(position % goods.size()).brand_name + "]" + goods.get(position % goods.size()).cat_name);
        return convertView;
    }


    class GoodsHolder {
        private SimpleDraweeView image;
        private TextView name;
        private RelativeLayout container;
    }
}
