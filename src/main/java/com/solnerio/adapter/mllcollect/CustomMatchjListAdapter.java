/*
 * Feeds a grid of recommended TuijianBean goods using the same grid_item cell as the category
 * grid, showing a bracketed title, the effect price, the sold count and a thumbnail. While
 * binding, getView also compares the requested position with how many children the parent
 * currently holds and passes the result to the abstract getPsion as true or false. Cells are
 * reused through a holder in the view tag, and first-time image loads fade in through a nested
 * listener.
 */
package com.solnerio.adapter.mllcollect;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.MatcjGoodsBean;
import com.solnerio.sdk.manager.ImageManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public abstract class CustomMatchjListAdapter extends BaseAdapter {

     /**
      * Holds the caller's list by reference; getCount and getView read it directly.
      */
     public List<MatcjGoodsBean.TuijianBean > data ;
    private LayoutInflater mInflater;
    private ImageLoader imageLoader;
    /**
     * Becomes true the first time the position check passes and is never reset here.
     */
    private boolean showBtn;

    private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();

    public CustomMatchjListAdapter(Context context, List<MatcjGoodsBean.TuijianBean> mgoodsBean) {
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
        // Always null, so callers must index data themselves.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private int prePosition;
    private int childCount;
    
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


            convertView.setTag(holder);
        } else {
            holder = (ViewTrafficHolder) convertView.getTag();
        }

        // Skipped for position 0 and while the parent has no children. For a parent holding 6
        // children, position 8 gives 8-6=2, which is greater than 1, so it reports true; position
        // 7 gives 1 and reports false.
        if (position != 0&&parent.getChildCount()!=0) {
            childCount = parent.getChildCount();
            prePosition = position;
            if(prePosition - childCount >1){
                // While showBtn is still false, getPsion is called twice with the same value, once
                // here and once below; after that it is called once.
                if (!showBtn) {
                    getPsion(true);
                }
                showBtn = true;
                getPsion(true);
            } else {
                if (!showBtn) {
                    getPsion(false);
                }
                getPsion(false);
            }
        }

        MatcjGoodsBean.TuijianBean info = data.get(position);
        // Unlike the category grid, the style name is always included and the image height is not
        // resized here.
        holder.new_goods_name.setText("["+info.getBrand_name()+"]"+info.getStyle_name()+"  "+info.getGoods_name());

        holder.shop_price.setText("" + info.getEffect_price());
        holder.total_sold_yes_count.setText("" + info.getTotal_sold_count());

        try {
            imageLoader.displayImage(info.getGoods_thumb_345_229(), holder.goods_img, ImageManager.getCommonOption(null,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg,
                    R.drawable.mll_gooodslist_default_pic_bg),animateFirstListener);
        }catch (Exception e) {
            // Any Exception from displayImage clears the memory cache and retries once; an
            // exception from the retry propagates.
            imageLoader.clearMemoryCache();
            imageLoader.displayImage(info.getGoods_thumb_345_229(), holder.goods_img, ImageManager.getCommonOption(null,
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

    /**
     * Uses the same fade-in rule as the collection adapter's listener but keeps its own static
     * list of seen URIs, shared by all instances of this class.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {

        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                ImageView imageView = (ImageView) view;
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }
    }
    
    public abstract void getPsion(boolean isShow);
}
