/*
 * Feeds an AdapterView with product entries from a model detail bean, each shown as a cropped
 * image above a caption of the form "[brand]category". setData swaps in a non-empty list and
 * notifies observers. getView recycles cells through a ViewHolder tag, pads them by position and
 * requests the product image with one retry after clearing the memory cache on out-of-memory.
 * Lookups use position modulo the list size, which for positions below getCount is the position
 * itself.
 */
package com.solnerio.adapter.ybjroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllybjroom.bean.ModelDetailBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：效果图详情的产品列表adapter
 */
public class ModelDetailProductAdapter extends BaseAdapter {

    /**
     * Products in display order, replaced only by setData.
     */
    private ArrayList<ModelDetailBean.GoodsInfo> lists = new ArrayList<ModelDetailBean.GoodsInfo>();
    private Context mContext;
    private String TAG = getClass().getName();
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ModelDetailProductAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = ImageManager.getImageLoader(mContext);
    }

    /**
     * Null or empty input is ignored and the current products stay. Otherwise the list is copied
     * and observers are told to redraw.
     */
    public void setData(List<ModelDetailBean.GoodsInfo> datas) {
        if (datas != null && datas.size() > 0) {
            lists.clear();
            lists.addAll(datas);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int i) {
        // Wraps the index with modulo the size. For any i from 0 to getCount()-1 it returns the
        // same position, e.g. with 4 products, i=2 gives 2.
        return lists.get(i % lists.size());
    }

    @Override
    public long getItemId(int i) {
        return i % lists.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_detail_brand_product_item, null);
            viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // CENTER_CROP fills the whole cell and trims the overflow, so every product photo
            // takes the same cell size.
            viewHolder.iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Padding is reapplied on every bind because recycled cells keep their old values. The
        // last product gets 10dp on both sides and the others only on the left.
        if (position == lists.size() - 1) {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, ToolUtil.dip2px(mContext, 10), 0);
        } else {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
        }

        // 显示图片
        String imageUrl = lists.get(position %lists.size()).img_315;
        // img_315 is passed to the loader as stored, with no host prefix added, and this log
        // records the exact URL requested.
        LogUtil.i(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
        try {
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        } catch (OutOfMemoryError e) {
            // Out of memory: empty the memory cache and repeat the same request once. A second
            // failure leaves getView uncaught.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        }

        // The caption joins brand and category, e.g. brand "Oak" and category "Sofa" give
        // "[Oak]Sofa". It is set on every bind so recycled cells lose the old text.
        viewHolder.tv_content.setText("[" + lists.get(position%lists.size()).brand_name + "]" + lists.get(position%lists.size()).cat_name);
        return convertView;
    }

    /**
     * Holds the image, caption and container found once per inflated cell.
     */
    class ViewHolder {
        private ImageView iv_content;
        private TextView tv_content;
        private RelativeLayout layout;
    }

}
