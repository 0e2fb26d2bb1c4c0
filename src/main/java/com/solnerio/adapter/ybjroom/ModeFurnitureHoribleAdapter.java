/*
 * Feeds an AdapterView with images, one per URL string, using a shared brand/product item layout
 * with its caption hidden. setData replaces the backing list and triggers a refresh. getView
 * recycles rows through a ViewHolder kept as the view tag, sets padding by position and passes the
 * URL straight to the image loader. When loading runs out of memory, the loader's memory cache is
 * cleared and the load is tried once more.
 */
package com.solnerio.adapter.ybjroom;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.solnerio.R;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.LogUtil;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述 ：YBJ 间户型使用组件Adapter
 */
public class ModeFurnitureHoribleAdapter extends BaseAdapter {

    /**
     * Backing list of image URLs, private and changed only by setData, so getCount and getView
     * read the same contents between updates.
     */
    private List<String> lists = new ArrayList<String>();
    private Context mContext;
    private String TAG = getClass().getName();
    private ImageLoader imageLoader;
    /**
     * One listener instance is shared by every displayImage call this adapter makes.
     */
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ModeFurnitureHoribleAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = ImageManager.getImageLoader(mContext);
    }

    /**
     * Null or empty input is ignored, so the previous images stay on screen. A non-empty list is
     * copied in and observers are told to redraw.
     */
    public void setData(List<String> datas) {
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
        return lists.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating with a null parent means the root's XML layout params are not applied, so
            // the row takes the params the AdapterView gives it.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_detail_brand_product_item, null);
            viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            // The caption is hidden only once, at inflation. Every recycled row therefore keeps it
            // hidden without further work in later binds.
            convertView.findViewById(R.id.tv_content).setVisibility(View.GONE); // 设置TextView 不显示
            viewHolder.iv_content.setScaleType(ImageView.ScaleType.CENTER_CROP);
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);

            // Storing the holder lets recycled rows skip the findViewById lookups. The else branch
            // depends on every convertView having been inflated and tagged here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Padding is set on every bind because a recycled row may have been the last one before.
        // Every item gets 10dp on the left and only the final item also gets 10dp on the right,
        // e.g. with 3 URLs, position 2 gets both sides while 0 and 1 get only the left.
        if (position == lists.size() - 1) {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, ToolUtil.dip2px(mContext, 10), 0);
        } else {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
        }

        // 显示图片
        String imageUrl = lists.get(position);
        LogUtil.i(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
        try {
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.mll_model_default_pic, R.drawable.mll_model_default_pic,
                            R.drawable.mll_model_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        } catch (OutOfMemoryError e) {
            // After an out-of-memory error, the memory cache is emptied and the identical request
            // is made once more. A second error here is not caught and leaves getView.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.mll_model_default_pic, R.drawable.mll_model_default_pic,
                            R.drawable.mll_model_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        }


        return convertView;
    }

    /**
     * Caches the image and the padded container. No caption reference is kept because the caption
     * stays hidden.
     */
    class ViewHolder {
        private ImageView iv_content;
        private RelativeLayout layout;
    }

}
