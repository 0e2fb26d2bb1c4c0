/*
 * Shows brand entries from a model detail bean as logo-and-description cells in an AdapterView,
 * reusing the item layout of the product and furniture adapters with a visible caption. setData
 * swaps in a non-empty list and notifies observers. getView recycles cells through a ViewHolder
 * tag and sets edge padding by position. It builds the logo URL from a fixed host plus each
 * brand's logo path and sets the description text. Indexes go through position modulo the list
 * size, which leaves any position below getCount unchanged.
 */
package com.solnerio.adapter.ybjroom;

import android.content.Context;
import android.graphics.Color;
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

public class ModelDetailBrandAdapter extends BaseAdapter {

    /**
     * Brand entries in display order, replaced only by setData.
     */
    private ArrayList<ModelDetailBean.Brand> lists = new ArrayList<ModelDetailBean.Brand>();
    private Context mContext;
    private String TAG = getClass().getName();
    private ImageLoader imageLoader;
    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public ModelDetailBrandAdapter(Context mContext) {
        this.mContext = mContext;
        imageLoader = ImageManager.getImageLoader(mContext);
    }

    /**
     * Null or empty input is ignored, so an empty list never clears brands already shown.
     * Otherwise the list is copied in and a redraw is requested.
     */
    public void setData(List<ModelDetailBean.Brand> datas) {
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
        // The modulo wraps the index, but for positions below getCount it changes nothing, e.g.
        // with 5 brands, i=3 gives 3.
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.model_detail_brand_product_item, null); // 与product 共用一个item
            viewHolder.iv_content = (ImageView) convertView.findViewById(R.id.iv_content);
            viewHolder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            // FIT_CENTER keeps the whole logo visible inside the cell instead of cropping it,
            // unlike the product and furniture adapters, which use CENTER_CROP.
            viewHolder.iv_content.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // Caption styling is applied once at inflation and carries over to recycled cells: a
            // fully transparent ARGB background and dark grey text.
            viewHolder.tv_content.setBackgroundColor(Color.parseColor("#00000000"));
            viewHolder.tv_content.setTextColor(Color.parseColor("#333333"));
            viewHolder.layout = (RelativeLayout) convertView.findViewById(R.id.model_detail_brand_product_item_layout);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Reapplied on every bind because a recycled cell keeps its old padding. All brands get
        // 10dp on the left, and only the last brand also gets 10dp on the right.
        if (position == lists.size() - 1) {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, ToolUtil.dip2px(mContext, 10), 0);
        } else {
            viewHolder.layout.setPadding(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
        }

        // The bean holds a path relative to the image host, so the host prefix is prepended here
        // before the request and the log line.
        String imageUrl = "http://image.shop.example/" + lists.get(position % lists.size()).brand_loge;
        LogUtil.i(mContext, TAG, "====> 请求图片地址:" + imageUrl, true);
        try {
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        } catch (OutOfMemoryError e) {
            // Out of memory: clear the loader's memory cache and issue the identical request once.
            // A second failure propagates out of getView.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(
                    imageUrl,
                    viewHolder.iv_content,
                    ImageManager.getCommonOption(null, R.drawable.home_page_default_pic, R.drawable.home_page_default_pic,
                            R.drawable.home_page_default_pic), // 显示默认图片(加载失败显示默认图片)
                    animateFirstListener);
        }

        // The description is set on every bind so a recycled cell never shows the previous brand's
        // text.
        viewHolder.tv_content.setText(lists.get(position % lists.size()).description);

        return convertView;
    }

    /**
     * Holds the logo image, caption and container, looked up once per inflated cell.
     */
    class ViewHolder {
        private ImageView iv_content;
        private TextView tv_content;
        private RelativeLayout layout;
    }

}
