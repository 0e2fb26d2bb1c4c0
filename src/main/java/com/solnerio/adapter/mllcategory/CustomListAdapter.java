/*
 * Feeds a grid of GoodsBean products. Each cell shows the product image, a bracketed brand title,
 * the price rounded up to a whole number and the sold count. Cells are inflated once and reused
 * through a holder kept in the view tag, and the image height is fixed when the cell is created,
 * based on the screen width. Images load through the shared ImageLoader with a fade-in listener,
 * and concrete subclasses must supply getPsion.
 */
package com.solnerio.adapter.mllcategory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.views.AnimateFirstDisplayListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public abstract class CustomListAdapter extends BaseAdapter {

     /**
      * Public and holding the caller's own list, so getCount and getView read whatever that list
      * holds at the time; callers that change it must call notifyDataSetChanged.
      */
     public List<GoodsBean> data ;
    private LayoutInflater mInflater;
    private Context context;
    private ImageLoader imageLoader;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    /**
     * The context must be an Activity, because getView casts it to one to measure the display
     * width.
     */
    public CustomListAdapter(Context context, List<GoodsBean> mgoodsBean) {
        this.context=context;
        mInflater = LayoutInflater.from(context);
        data = mgoodsBean;
        imageLoader = ImageManager.getImageLoader(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so click handlers must look up items in data by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewTrafficHolder holder;
        if (convertView == null) {
            holder = new ViewTrafficHolder();
            convertView = mInflater.inflate(R.layout.grid_item, null);
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img_id);
            holder.new_goods_name = (TextView) convertView.findViewById(R.id.minute_id);
            holder.shop_price = (TextView) convertView.findViewById(R.id.price_id);
            holder.total_sold_yes_count = (TextView) convertView.findViewById(R.id.deal_number_id);
            // Half of the screen width minus 30dp gives two columns, and the height keeps a
            // 320:218 ratio. For a 1080 px screen where 30dp converts to 90 px, the width is
            // (1080-90)/2 = 495 and the height is 495*218/320 = 337 after integer division. This
            // runs only for new views, which keep the height when recycled.
            int sclaeWidth = (ToolUtil.getDisplayWidth((Activity) context)-ToolUtil.dip2px(context,30))/2;
            int scaleHeight = (sclaeWidth*218)/320;
            holder.goods_img.getLayoutParams().height=scaleHeight;
            convertView.setTag(holder);
        } else {
            holder = (ViewTrafficHolder) convertView.getTag();
        }


        GoodsBean info = data.get(position);
        //如果是创店的话  没有style_name
        String url = info.getGoods_uri();
        // A missing or empty URL falls through to the full title with the style name; only
        // non-empty URLs containing "chuangdian" drop it.
        if (null != url&&!url.equals("")) {
            if (url.contains("chuangdian")) {

               
                holder.new_goods_name.setText("["+info.getBrand_name()+"] "+info.getNew_goods_name());
            } else {
                holder.new_goods_name.setText("["+info.getBrand_name()+"] "  + info.getStyle_name() + " " + info.getNew_goods_name());
            }
        }else{
            holder.new_goods_name.setText("["+info.getBrand_name()+"] "  + info.getStyle_name() + " " + info.getNew_goods_name());
        }

        // Math.ceil before the int cast rounds any fraction up, so 99.01 shows as 100.
        holder.shop_price.setText("" + (int)Math.ceil(info.getShow_price()));
        holder.total_sold_yes_count.setText("" + info.getTotal_sold_yes_count());

        try {
            imageLoader.displayImage(info.getImgurl(), holder.goods_img, ImageManager.getCommonOption(null,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg),animateFirstListener);
        } catch( OutOfMemoryError e) {
            // Frees the loader's memory cache and retries once; a second OutOfMemoryError is not
            // caught.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(info.getImgurl(), holder.goods_img, ImageManager.getCommonOption(null,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg),animateFirstListener);
        }

        return convertView;
    }

    class ViewTrafficHolder {
        ImageView goods_img;
        TextView new_goods_name;
        TextView shop_price;
        TextView total_sold_yes_count;
    }
    
    public abstract void getPsion(boolean isShow);
}
