/*
 * Abstract list adapter that lays out product recommendation items two per row, in a left half and
 * a right half, from a shared items list. getCount maps items to rows. getView fills each half
 * with brand, style, name, price, sales count and a Fresco image built from the picture and
 * thumbnail paths, and tags each half with its item index. A shared YouLikeClickHandler reads that
 * tag on click and sends it to the handler given to the constructor, so the code that owns the
 * handler decides what a tap does.
 */
package com.solnerio.adapter.comment;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.apis.mllhome.bean.YouLikeBean;
import com.solnerio.constants.AppConstants;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;

import java.util.List;

public abstract class YouLikeAdapter extends BaseAdapter {
    /**
     * Public and read live by getCount and getView, so replacing or changing it only shows after
     * notifyDataSetChanged.
     */
    public List<YouLikeBean.YouLikeItem> items;
    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Receives one Message per tap, with the item index in arg1.
     */
    final Handler handler;

    public YouLikeAdapter(Context context, List<YouLikeBean.YouLikeItem> dataList, Handler handler) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = dataList;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        // One item gives one row and more give size/2 rows, so an odd last item is not shown, e.g.
        // 5 items give 2 rows holding items 0 to 3; an empty list gives no rows.
        return 1 == items.size() ? 1 : items.size() > 1 ? items.size() / 2 : items.size() ;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every row because each row holds two items.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // Sends the tapped item's index to the handler
    private final View.OnClickListener clickListener = new YouLikeClickHandler(this);



    class YouLikeViewHolder {
        LinearLayout leftLayout;
        LinearLayout rightLayout;
        SimpleDraweeView leftImage;
        TextView leftMinute;
        TextView leftPrice;
        TextView leftDealNumber;

        SimpleDraweeView rightImage;
        TextView rightMinute;
        TextView rightPrice;
        TextView rightDealNumber;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YouLikeViewHolder holder;
        if (convertView == null) {
            holder = new YouLikeViewHolder();
            convertView = inflater.inflate(R.layout.grid_you_like_item_new, null);
            holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.linear_left);
            holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.linear_right);
            // Listeners are attached once when the view is created; the index they send is
            // refreshed through the tags on every bind.
            holder.leftLayout.setOnClickListener(clickListener);
            holder.rightLayout.setOnClickListener(clickListener);

            holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id1);
            holder.leftMinute = (TextView) convertView.findViewById(R.id.minute_id1);
            holder.leftPrice = (TextView) convertView.findViewById(R.id.price_id1);
            holder.leftDealNumber = (TextView) convertView.findViewById(R.id.deal_number_id1);

            holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.goods_img_id2);
            holder.rightMinute = (TextView) convertView.findViewById(R.id.minute_id2);
            holder.rightPrice = (TextView) convertView.findViewById(R.id.price_id2);
            holder.rightDealNumber = (TextView) convertView.findViewById(R.id.deal_number_id2);

            // The context has to be an Activity or this cast throws. Each image is given a 320:218
            // ratio of half the screen width minus 30dp, e.g. 1080px wide with 90px for 30dp gives
            // 495 and an image height of 337.
            int height = (ToolUtil.getDisplayWidth((Activity) context) - ToolUtil.dip2px(context, 30.0F)) / 2;
            holder.leftImage.getLayoutParams().height = height * 218 / 320;
            holder.rightImage.getLayoutParams().height = height * 218 / 320;
            convertView.setTag(holder);
        } else {
            holder = (YouLikeViewHolder) convertView.getTag();
        }

        // Row r holds items 2r and 2r+1, e.g. row 1 tags its halves 2 and 3; with a single item
        // only the left half is tagged, with 0.
        if (items.size() == 1) {
            holder.leftLayout.setTag(0);
        } else if (items.size() > 1) {
            holder.leftLayout.setTag(2 * position);
            holder.rightLayout.setTag(2 * position + 1);
        }
        if (items.size() == 1) {
            // There is only row 0 in this case, so position indexes the single item.
            YouLikeBean.YouLikeItem item = items.get(position);
            holder.leftMinute.setText("[" + item.brand + "]" + item.style + "  " + item.goods_name);
            holder.leftPrice.setText("" + item.goods_price);
            holder.leftDealNumber.setText("" + item.goods_total_sale);
            holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
            try {
                // On OutOfMemoryError, Fresco's memory caches are cleared and a garbage collection
                // is requested before one retry; an error on the retry propagates. The two image
                // loads below follow the same pattern.
                FrescoManager.setImageUri(holder.leftImage, buildPictureUrl(item), buildThumbUrl(item), AppConstants.mediumImageSize);
            } catch (OutOfMemoryError e) {
                Fresco.getImagePipeline().clearMemoryCaches();
                System.gc();
                FrescoManager.setImageUri(holder.leftImage, buildPictureUrl(item), buildThumbUrl(item), AppConstants.mediumImageSize);
            }


            // INVISIBLE rather than GONE keeps the right half's space in the layout.
            holder.rightLayout.setVisibility(View.INVISIBLE);
        } else {
            YouLikeBean.YouLikeItem bean = items.get(2 * position);
            YouLikeBean.YouLikeItem bean2 = items.get(2 * position + 1);
            holder.leftMinute.setText("[" + bean.brand + "]" + bean.style + "  " + bean.goods_name);
            holder.leftPrice.setText("" + bean.goods_price);
            holder.leftDealNumber.setText("" + bean.goods_total_sale);
            holder.leftImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
            try {
                FrescoManager.setImageUri(holder.leftImage, buildPictureUrl(bean), buildThumbUrl(bean), AppConstants.mediumImageSize);
            } catch (OutOfMemoryError e) {
                Fresco.getImagePipeline().clearMemoryCaches();
                System.gc();
                FrescoManager.setImageUri(holder.leftImage, buildPictureUrl(bean), buildThumbUrl(bean), AppConstants.mediumImageSize);
            }

            // Shown again because the same row view may have been bound in the single-item case
            // before.
            holder.rightLayout.setVisibility(View.VISIBLE);
            holder.rightMinute.setText("[" + bean2.brand + "]" + bean2.style + "  " + bean2.goods_name);
            holder.rightPrice.setText("" + bean2.goods_price);
            holder.rightDealNumber.setText("" + bean2.goods_total_sale);
            holder.rightImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_product));
            try {
                FrescoManager.setImageUri(holder.rightImage, buildPictureUrl(bean2), buildThumbUrl(bean2), AppConstants.mediumImageSize);
            } catch (OutOfMemoryError e) {
                Fresco.getImagePipeline().clearMemoryCaches();
                System.gc();
                FrescoManager.setImageUri(holder.rightImage, buildPictureUrl(bean2), buildThumbUrl(bean2), AppConstants.mediumImageSize);
            }
        }

        return convertView;
    }

    private String buildPictureUrl(YouLikeBean.YouLikeItem item) {
        String pictureUrl = null;
        // A null or empty picture gives a null address, which is passed on to FrescoManager
        // unchanged.
        if (item.picture != null && !"".equals(item.picture)) {
            pictureUrl = "http://image.store.example/" + item.picture;
        }
        return pictureUrl;
    }

    private String buildThumbUrl(YouLikeBean.YouLikeItem item) {
        String thumbUrl = null;
        // The thumbnail prefers goods_thumb__2 and falls back to goods_thumb_1; it is null when
        // both are null or empty.
        if (item.goods_thumb__2 != null && !"".equals(item.goods_thumb__2)) {
             thumbUrl = "http://image.store.example/" + item.goods_thumb__2;
        } else if (item.goods_thumb_1 != null && !"".equals(item.goods_thumb_1)) {
             thumbUrl = "http://image.store.example/" + item.goods_thumb_1;
        }
        return thumbUrl;
    }
}
