/*
 * Feeds a two-column RecyclerView grid from a caller-supplied list of GoodsBean items. Each cell
 * is either a product card or a full-height picture. onCreateViewHolder inflates grid_item.
 * onBindViewHolder sizes the cell and then branches on the item: an item with an id gets its
 * title, prices, activity label, badge and thumbnail from bindGoodsInfo, while an item with only a
 * pic hides the info area and shows that picture. Product taps reach the abstract onItemSelected
 * with the position, and picture taps open WebActivity. The constructor's list is kept and
 * refilled in place by setGoodsBeans, so caller and adapter share it.
 */
package com.solnerio.adapter.mllcategory;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.mllcategory.module.GoodsBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.WebActivity;
import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;

/**
 * Subclasses supply onItemSelected. Binding casts every holder to GoodsBeanViewHolder, so the
 * adapter only works with holders it created itself.
 */
public abstract class GoodsBeanAdapter extends RecyclerView.Adapter {
    /**
     * This holds the caller's list by reference; setGoodsBeans clears and refills this same list
     * object.
     */
    private final List<GoodsBean> goodsBeans;
    private final Context context;

    @Override
    @SuppressLint("WrongConstant")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder returns only GoodsBeanViewHolder instances.
        bindViewHolder((GoodsBeanViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public GoodsBeanAdapter(Context context, List<GoodsBean> goodsBeans) {
        this.context = context;
        this.goodsBeans = goodsBeans;
    }

    public GoodsBeanViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        // The view is inflated with a null root, so the root's XML layout params are not kept;
        // bindViewHolder sets params on itemLayout itself.
        View view = View.inflate(context, R.layout.grid_item, null);
        return new GoodsBeanViewHolder(view);
    }

    /**
     * Runs on every bind. If an item has neither an id nor a pic, only the size and margins
     * change, and the recycled holder keeps its previous content and click listener.
     */
    @SuppressLint("WrongConstant")
    public void bindViewHolder(final GoodsBeanViewHolder holder, final int position) {
        //每个item是有一个高度的
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(context, 188));
        // Even positions are in the left column, with 5dp on the outer left and 2.5dp on the inner
        // right; odd positions mirror this. Two neighbouring cells therefore leave a 5dp gutter
        // between them.
        if (position % 2 == 0) {
            param.setMargins(ToolUtil.dip2px(context, 5), 0, ToolUtil.dip2px(context, 2.5f), 0);
        } else {
            param.setMargins(ToolUtil.dip2px(context, 2.5f), 0, ToolUtil.dip2px(context, 5), 0);
        }
        // This is reapplied on each bind because a recycled holder can move between columns.
        holder.itemLayout.setLayoutParams(param);
        GoodsBean goodsBean = goodsBeans.get(position);

        //代表是一个商品没有设置广告
        if (goodsBean.id != null) {
            // Resets the zero margins, the 118dp height and center-crop, because a recycled holder
            // may still carry the picture branch's height and scale type.
            RelativeLayout.LayoutParams localpr = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            localpr.setMargins(0, 0, 0, 0);
            localpr.height = ToolUtil.dip2px(context, 118);
            holder.image.setLayoutParams(localpr);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindGoodsInfo(holder, position);

            // The info area is shown again because the picture branch hides it.
            holder.infosLayout.setVisibility(View.VISIBLE);
        } else if (goodsBean.pic != null) {//这里表示我设置了广告图片

            //获取传过来View的高
            int height = ViewUtils.measureHeight(holder.itemView);
            //将产品描述布局隐藏
            holder.infosLayout.setVisibility(View.GONE);
            // This is hidden for pictures; product binds set it again from is_online.
            holder.onlineLabel.setVisibility(View.GONE);
            //广告图片居中显示
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            ImageUtils.loadImage(context, goodsBean.pic, holder.image);

            // The picture fills the measured item height less 5dp. For example, a measured 600px
            // item at density 2 gives 600 - 10 = 590px.
            RelativeLayout.LayoutParams localpr = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            localpr.height = height - ToolUtil.dip2px(context, 5);
            holder.image.setLayoutParams(localpr);

            // Only picture cells open a web page on tap; product cells get their listener in
            // bindGoodsInfo.
            holder.itemLayout.setOnClickListener(view -> onGoodsBeanClick(goodsBean, view));

        }
    }


    /**
     * Looks up each child of grid_item once per holder, so binds only reuse these references.
     */
    class GoodsBeanViewHolder extends RecyclerView.ViewHolder {
        final TextView content;//产品描述
        final TextView price;//现价
        final TextView saleNum;//销售量
        final TextView originalPrice;//原价
        final TextView activityTag;//活动
        final RelativeLayout itemLayout; //产品item布局
        final ImageView onlineLabel;//上线
        final RelativeLayout infosLayout;//详情
        final SimpleDraweeView advertisementTag;
        final ImageView image;

        public GoodsBeanViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.goods_img_id);
            content = (TextView) itemView.findViewById(R.id.minute_id);
            price = (TextView) itemView.findViewById(R.id.price_id);
            saleNum = (TextView) itemView.findViewById(R.id.deal_number_id);
            originalPrice = (TextView) itemView.findViewById(R.id.original_price_id);
            activityTag = (TextView) itemView.findViewById(R.id.activity_tag);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.customer_list_item_linear);
            infosLayout = (RelativeLayout) itemView.findViewById(R.id.infos_layout);
            onlineLabel = (ImageView) itemView.findViewById(R.id.goodslist_online_lable);
            advertisementTag = (SimpleDraweeView) itemView.findViewById(R.id.advertisement_tag);
        }
    }

    /**
     * A url containing ".com" is passed through unchanged. A lone "/" opens the fixed site prefix,
     * and anything else is appended to that prefix, so "a/b" becomes prefix + "a/b". The url must
     * be non-null, because contains is called on it directly.
     */
    void onGoodsBeanClick(GoodsBean goodsBean, View view) {
        Intent in = new Intent(context, WebActivity.class);
        if (goodsBean.url.contains(".com")) {
            in.putExtra("urlKey", goodsBean.url);
        } else {
            if (goodsBean.url.equals("/")){
                in.putExtra("urlKey","http://m.shop.example/");
            }else {
                in.putExtra("urlKey", "http://m.shop.example/" + goodsBean.url);
            }
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("name", "点击列表页广告");
        // The analytics event uses the same event id and name as GoodsListAdapter, and it is sent
        // before the activity starts.
        MobclickAgent.onEvent(context, "operate_goodslist", map);
        context.startActivity(in);
    }

    @Override
    public int getItemCount() {
        return goodsBeans.size();
    }

    /**
     * Null or empty input returns early and leaves the list untouched. With loadMore set and more
     * than 22 items already held, only the tail beyond the old size is announced. For example,
     * going from 24 to 44 items calls notifyItemRangeInserted(24, 20); every other case refreshes
     * the whole set.
     */
    public void setGoodsBeans(List<GoodsBean> goodsBeans, boolean loadMore) {
        if (null != goodsBeans && goodsBeans.size() > 0) {
            int size = this.goodsBeans.size();
            this.goodsBeans.clear();
            this.goodsBeans.addAll(goodsBeans);
            if (loadMore&&size > 22) {
                notifyItemRangeInserted(size, this.goodsBeans.size() - size);
            } else {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Fills the product card for the item at position. The title includes style_name unless
     * goods_uri contains "chuangdian"; brand A, style B and name C give "[A] B C", or "[A] C" in
     * the chuangdian case.
     */
    private void bindGoodsInfo(GoodsBeanViewHolder holder, int position) {
        GoodsBean ad = goodsBeans.get(position);
        //判断当前的商品是否上线
        if (ad.is_online) {
            holder.onlineLabel.setVisibility(View.VISIBLE);
        } else {
            holder.onlineLabel.setVisibility(View.GONE);
        }

        final boolean isChuangdian;
        String goods_uri = ad.goods_uri;
        if (goods_uri == null || goods_uri.equals("")) {
            //goodslist 服务器传输的 goods_uri 为空
            isChuangdian = false;
        } else {
            // A null or empty goods_uri counts as not chuangdian.
            isChuangdian = goods_uri.contains("chuangdian");
        }
        //添加产品品牌和风格，品牌名称：对应API的brand_name，风格：对应API的style_name
        final String title = isChuangdian
                ? "[" + ad.brand_name + "] " + ad.new_goods_name
                : "[" + ad.brand_name + "] " + ad.style_name + " " + ad.new_goods_name;
        holder.content.setText(title);
        //当前售价
        double showPrice = ad.show_price;
        // The old price is shown struck through only when the current price is lower; formatPrice
        // rounds it to a whole number.
        if (showPrice < ad.shop_price) {
            holder.originalPrice.setVisibility(View.VISIBLE);
            holder.originalPrice.setText("￥" + formatPrice(ad.shop_price));
            holder.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置一个横线！
        } else {
            holder.originalPrice.setVisibility(View.GONE);
        }
        // Rounds the current price up to a whole number. For example, 99.2 casts to 99, which is
        // less than 99.2, so 100 is shown; an exact 99.0 stays 99.
        int priceCeil = (int) ad.show_price;
        //价格取整运算
        if (priceCeil < ad.show_price) {
            holder.price.setText("￥" + (priceCeil + 1));
        } else {
            holder.price.setText("￥" + priceCeil);//当前价格
        }

        //两个活动的名称跟其他的不一样，所以我们得做单独处理。
        String activityName = getActivityTag(ad.activity_name);
        //判断当前的活动label是否为空！
        if (!"".equals(activityName)) {//如果有打折
            holder.activityTag.setVisibility(View.VISIBLE);
            holder.activityTag.setText(activityName);

            // A dsd label is hidden again when either price is zero, overriding the VISIBLE set
            // just above.
            if ("dsd".equals(ad.activity_name)) {
                if (ad.shop_price == 0 || ad.show_price == 0) {
                    holder.activityTag.setVisibility(View.GONE);
                }
            }
            // The pos code gets its own background colour; the other labelled codes share the
            // second colour.
            if ("pos".equals(ad.activity_name)) {
                holder.activityTag.setBackgroundColor(Color.parseColor("#ff9d00"));
            } else {
                holder.activityTag.setBackgroundColor(Color.parseColor("#f97982"));
            }
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the card.
            holder.activityTag.setVisibility(View.INVISIBLE);//将活动的样式不展示
        }
        if (ad.icon_img != null) {
            holder.advertisementTag.setVisibility(View.VISIBLE);
            // icon_img is a path joined to the fixed image host prefix and loaded at
            // squareThumbSize.
            FrescoManager.setImageUri(holder.advertisementTag, "http://image.shop.example/" + ad.icon_img, AppConstants.squareThumbSize);
        } else {
            holder.advertisementTag.setVisibility(View.GONE);
        }
        holder.saleNum.setText("已售" + ad.total_sold_yes_count);
        String pic = null;
        if (ad.goods_thumb != null && !"".equals(ad.goods_thumb)) {
        }
        String url = null;
        // goods_thumb_2 is preferred and goods_thumb_1 is the fallback, with null or empty values
        // skipped. If both are empty, url stays null when it is loaded.
        if (ad.goods_thumb_2 != null && !"".equals(ad.goods_thumb_2)) {
            url = ad.goods_thumb_2;
        } else if (ad.goods_thumb_1 != null && !"".equals(ad.goods_thumb_1)) {
            url = ad.goods_thumb_1;
        }

        if (pic != null && !pic.contains("http")) {
            pic = "http://image.shop.example/" + pic;
        }
        // A value without "http" anywhere is treated as a relative path and gets the image host
        // prefix.
        if (url != null && !url.contains("http")) {
            url = "http://image.shop.example/" + url;
        }
        //内存不足时清理缓存后重新加载
        try {
            ImageUtils.loadImage(context, url, holder.image);
        }catch (OutOfMemoryError e){
            // On OutOfMemoryError, Fresco's memory caches are cleared and a GC is requested, then
            // the load is tried once more; a second error propagates.
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            ImageUtils.loadImage(context, url, holder.image);
        }

        // The listener is replaced on every bind, so it always carries the position this holder
        // was last bound to.
        holder.itemLayout.setOnClickListener(view -> onItemIdClick(position, view));
    }

    void onItemIdClick(int position, View view) {
        onItemSelected(position);
    }

    /**
     * "%.0f" rounds to a whole number using the default locale, so 1299.5 gives "1300".
     */
    private String formatPrice(double price) {
        return String.format("%.0f", price);
    }

    /**
     * Maps the five known activity codes to display labels. A null or unknown code gives "", which
     * bindGoodsInfo treats as no label.
     */
    private String getActivityTag(String activity) {
        String activityName = "";
        if (activity != null) {
            switch (activity) {
                case "dis":
                    activityName = "返现";
                    break;
                case "dsd":
                    activityName = "直降";
                    break;
                case "pos":
                    activityName = "包邮";
                    break;
                case "pro":
                    activityName = "惊爆价";
                    break;
                case "spe":
                    activityName = "特价";
                    break;
            }
        }
        return activityName;
    }

    /**
     * Receives the adapter position of a tapped product card.
     */
    public abstract void onItemSelected(int position);
}
