/*
 * Binds recommended goods to grid cells. Each cell shows a title built from brand, style and name,
 * the price, a sold count and an image. The adapter keeps its own copy of the items; replaceItems
 * swaps them wholesale and then notifies the grid. getView inflates a cell once and caches its
 * views in a holder stored as the view tag. For the image, FrescoManager gets a picture URL and a
 * thumbnail URL built on a fixed image host, with one retry after clearing memory caches if memory
 * runs out.
 */
package com.solnerio.adapter.floor;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;

import java.util.ArrayList;
import java.util.List;

public class YouLikeAdapter extends BaseAdapter {
    private List<YouLikeBean.YouLikeItem> items = new ArrayList<YouLikeBean.YouLikeItem>();
    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Copies the given items, and a null list throws from addAll.
     */
    public YouLikeAdapter(Context context, List<YouLikeBean.YouLikeItem> items) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.items.addAll(items);
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int i) {
        return items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public void replaceItems(List<YouLikeBean.YouLikeItem>new_products){
        if(new_products != null){
            // Calling removeAll with the list itself empties it, just as clear would. A null
            // argument is ignored.
            items.removeAll(items);
            items.addAll(new_products);
            notifyDataSetChanged();
        }
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        YouLikeBean.YouLikeItem item;
        YouLikeViewHolder viewHolder;
        String url;
        if (view == null) {
            viewHolder = new YouLikeViewHolder();
            view = inflater.inflate(R.layout.grid_you_like_item, null);
            // setBackground needs API 16. On those versions the cell background is removed, while
            // older versions get bg_expr_choose instead.
            if (Build.VERSION.SDK_INT >= 16) {
                view.setBackground(null);
            } else {
                view.setBackgroundResource(R.drawable.bg_expr_choose);
            }
            viewHolder.image = (SimpleDraweeView) view.findViewById(R.id.goods_img_id);
            viewHolder.titleView = (TextView) view.findViewById(R.id.minute_id);
            viewHolder.priceView = (TextView) view.findViewById(R.id.price_id);
            viewHolder.salesView = (TextView) view.findViewById(R.id.deal_number_id);
            // The fixed aspect ratio is set only when the cell is inflated and stays in place on
            // reuse.
            viewHolder.image.setAspectRatio(1.4678899F);
            view.setTag(viewHolder);
        } else {
            viewHolder = (YouLikeViewHolder) view.getTag();
        }

        item = items.get(i);
        // The title is built as brand in brackets, then style, then name: brand "A", style "B" and
        // name "C" give "[A] B C".
        viewHolder.titleView.setText("[" + item.brand + "] " + item.style + " " + item.goods_name);
        viewHolder.priceView.setText(item.goods_price);
        viewHolder.salesView.setText("已售" + item.goods_total_sale);
        // The placeholder hierarchy is set again on every bind, including for reused cells.
        viewHolder.image.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context,R.drawable.preset_product));
        url = null;
        // url stays null when the picture is missing or empty.
        if (item.picture == null || "".equals(item.picture)) {
        } else {
            url = "http://img.furnishop.example/" + item.picture;
        }
        String url_one = null;
        // The thumbnail URL uses goods_thumb__2 when it is non-empty, otherwise goods_thumb_1, and
        // otherwise stays null. For example, when only goods_thumb_1 is "x.jpg", the result is the
        // image host plus "x.jpg".
        if (item.goods_thumb__2 == null || "".equals(item.goods_thumb__2)) {
            if (item.goods_thumb_1 != null && !"".equals(item.goods_thumb_1)) {
                url_one = "http://img.furnishop.example/" + item.goods_thumb_1;
            }
        } else {
            url_one = "http://img.furnishop.example/" + item.goods_thumb__2;
        }
        try {
            FrescoManager.setImageUri(viewHolder.image, url, url_one, AppConstants.mediumImageSize);
        }catch(OutOfMemoryError e){
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(viewHolder.image, url, url_one, AppConstants.mediumImageSize);
        }
        return view;
    }

    class YouLikeViewHolder {
        SimpleDraweeView image;
        TextView priceView;
        TextView salesView;
        TextView titleView;
    }
}
