/*
 * Feeds a two-column RecyclerView grid from GoodsEntity goods. Each cell is either a product card
 * or an advertisement picture, chosen by is_ad. setGoods copies items into the adapter's own list.
 * onCreateViewHolder inflates grid_item into a RecyclerViewHolder whose views ButterKnife binds.
 * bindViewHolder sizes the cell, then either shows the ad picture or calls bindGoodsInfo for
 * title, prices, activity label, badge and thumbnail. Ad taps are routed by goods_uri to
 * MainActivity's first page or to WebActivity, and product taps pass the goods id to the abstract
 * onGoodsSelected.
 */
package com.solnerio.adapter.mllcategory;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.common.internal.ImmutableMap;
import com.google.common.collect.Lists;
import com.solnerio.R;
import com.solnerio.entity.mllcategory.GoodsEntity;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.MainActivity;
import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllhome.clicks.FirstPageFragment;
import com.solnerio.utils.ImageUtils;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.ViewUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Map;

public abstract class GoodsListAdapter extends RecyclerView.Adapter {
    /**
     * The adapter owns this list: setGoods copies elements into it rather than keeping the
     * caller's list.
     */
    private List<GoodsEntity.GoodsList.Goods> goodsList = Lists.newArrayList();
    /**
     * Maps the five activity codes to display labels. A code that is not present looks up null,
     * and bindGoodsInfo then hides the label.
     */
    private Map<String, String> activityLabels = ImmutableMap.of("pos", "包邮", "dis", "返现", "dsd", "直降", "pro", "惊爆价", "spe", "特价");

    private final Activity activity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((RecyclerViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createGoodsViewHolder(parent, viewType);
    }

    public GoodsListAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only code 91 refreshes the whole set. Any other code announces items from the old size
     * onward as inserted, so going from 20 to 40 items calls notifyItemRangeInserted(20, 20).
     * goods must be non-null for addAll.
     */
    public void setGoods(List<GoodsEntity.GoodsList.Goods> goods, int code) {
        int size = goodsList.size();
        goodsList.clear();
        goodsList.addAll(goods);
        if (code == 91) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(size, goodsList.size() - size);
        }
    }

    @Override
    public int getItemCount() {
        return goodsList.size();
    }

    public RecyclerViewHolder createGoodsViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(activity, R.layout.grid_item, null);
        return new RecyclerViewHolder(view);
    }

    /**
     * Uses a 200dp cell with only a 2.5dp inner margin per side, even positions on the right edge
     * and odd positions on the left. Margins and height are reapplied on each bind because holders
     * are recycled across columns.
     */
    public void bindViewHolder(final RecyclerViewHolder holder, final int position) {
        //每个item设置固定高度
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ToolUtil.dip2px(activity, 200));
        if (position % 2 == 0) {
            param.setMargins(0, 0, ToolUtil.dip2px(activity, 2.5f), 0);
        } else {
            param.setMargins(ToolUtil.dip2px(activity, 2.5f), 0, 0, 0);
        }
        holder.itemLayout.setLayoutParams(param);

        GoodsEntity.GoodsList.Goods goods = goodsList.get(position);

        if (goods.is_ad) {
            //获取当前item的高度
            int height = ViewUtils.measureHeight(holder.itemView);
            // All three info views are hidden because an ad cell shows only its picture.
            holder.infos_layout.setVisibility(View.GONE);
            holder.online_lable.setVisibility(View.GONE);
            holder.advertisement_tag.setVisibility(View.GONE);

            //广告图片居中显示
            holder.image.setScaleType(ImageView.ScaleType.FIT_CENTER);

            // Strips one leading slash so joining with the image host prefix gives a single slash;
            // "/ad/x.jpg" becomes "ad/x.jpg". The stored goods object is changed, so later binds
            // see the stripped path.
            if (goods.goods_thumb_2 != null && goods.goods_thumb_2.startsWith("/")) goods.goods_thumb_2 = goods.goods_thumb_2.substring(1);
            ImageUtils.loadImage(activity, "http://image.shop.example/" + goods.goods_thumb_2,holder.image);

            //这里通过localpr设置高度
            RelativeLayout.LayoutParams localpr = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            // The ad picture fills the measured item height less 5dp.
            localpr.height = height - ToolUtil.dip2px(activity, 5);
            holder.image.setLayoutParams(localpr);
            holder.itemLayout.setOnClickListener(view -> onGoodsClick(goods, view));
        } else {
            //设置item图片的边距
            RelativeLayout.LayoutParams localpr = (RelativeLayout.LayoutParams) holder.image.getLayoutParams();
            // Restores the zero margins, the 118dp height and center-crop that an ad bind on this
            // recycled holder may have changed.
            localpr.setMargins(0, 0, 0, 0);
            localpr.height = ToolUtil.dip2px(activity, 118);
            holder.image.setLayoutParams(localpr);
            holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            bindGoodsInfo(holder,position);
            holder.infos_layout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Its fields are filled by ButterKnife in the constructor through the matching ViewBinder.
     */
    class RecyclerViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.minute_id) TextView content;//产品描述
        @Bind(R.id.goods_img_id) ImageView image;//产品缩略图
        @Bind(R.id.price_id) TextView price;//现价
        @Bind(R.id.deal_number_id) TextView saleNum;//销售量
        @Bind(R.id.original_price_id) TextView original_price_id;//原价
        @Bind(R.id.activity_tag) TextView activity_tag;//活动
        @Bind(R.id.customer_list_item_linear) RelativeLayout itemLayout; //产品item布局
        @Bind(R.id.goodslist_online_lable) ImageView online_lable;//上线
        @Bind(R.id.infos_layout) RelativeLayout infos_layout;//详情
        @Bind(R.id.advertisement_tag) ImageView advertisement_tag;//广告标签

        public RecyclerViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    void onGoodsClick(GoodsEntity.GoodsList.Goods goods, View view) {
        openGoodsUri(goods);
    }

    /**
     * A null goods_uri only shows a toast, and no analytics event is sent. A "/" uri starts
     * MainActivity, switches the static MainActivity.instance to FirstPageFragment and finishes
     * this activity.
     */
    private void openGoodsUri(GoodsEntity.GoodsList.Goods goods) {
        if (goods.goods_uri == null) {
            ToastHelper.showShortToast(activity, "不能定位uri");
            return;
        }
        MobclickAgent.onEvent(activity, "operate_goodslist", ImmutableMap.of("name", "点击列表页广告"));

        if ("/".equals(goods.goods_uri)) {
            Intent in = new Intent(activity, MainActivity.class);
            activity.startActivity(in);
            MainActivity.instance.switchFragment(MainActivity.instance.currentFragment, FirstPageFragment
                    .getInstance());
            activity.finish();
            return;
        }

        Intent intent = new Intent(activity, WebActivity.class);
        // Since matches must cover the whole string, only a complete http, https, ftp or file URL
        // passes through unchanged. Anything else is appended to the site prefix, so
        // "goods/12.html" becomes prefix + "goods/12.html".
        if (goods.goods_uri.matches("(https?|ftp|file)://[-A-Za-z0-9+&@#/%?=~_|!:,.;]+[-A-Za-z0-9+&@#/%=~_|]")) {
            intent.putExtra("urlKey", goods.goods_uri);
        } else {
            intent.putExtra("urlKey", "http://m.shop.example/" + goods.goods_uri);
        }
        activity.startActivity(intent);
    }

    /**
     * Fills the product card for the item at position. A goods_uri containing "chuangdian" drops
     * style_name from the title: brand A, style B and name C give "[A] C" instead of "[A] B C".
     */
    private void bindGoodsInfo(final RecyclerViewHolder holder, final int position) {
        GoodsEntity.GoodsList.Goods goods = goodsList.get(position);
        //判断当前的商品是否上线
        if (goods.is_online) {
            holder.online_lable.setVisibility(View.VISIBLE);
        } else {
            holder.online_lable.setVisibility(View.GONE);
        }
        final boolean chuangdian;
        //添加产品品牌和风格，品牌名称：对应API的brand_name，风格：对应API的style_name
        if (!TextUtils.isEmpty(goods.goods_uri) && goods.goods_uri.contains("chuangdian")) {
            chuangdian = true;
        } else {
            chuangdian = false;
        }

        final String title = chuangdian ? "[" + goods.brand_name + "] " + goods.new_goods_name
                : "[" + goods.brand_name + "] " + goods.style_name + " " + goods.new_goods_name;
        holder.content.setText(title);
        //当前售价小于原售价就显示原售价
        if (goods.show_price < goods.shop_price) {
            holder.original_price_id.setVisibility(View.VISIBLE);
            holder.original_price_id.setText("￥" + String.format("%.0f", goods.shop_price));
            holder.original_price_id.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置一个横线！
        } else {
            holder.original_price_id.setVisibility(View.GONE);
        }
        // Rounds up before formatting, so 99.2 becomes 100.0 and is shown as "100".
        holder.price.setText("￥" + String.format("%.0f", Math.ceil(goods.show_price)));//当前价格

        holder.saleNum.setText("已售" + goods.total_sold_yes_count);
        //两个活动的名称跟其他的不一样，所以我们得做单独处理。
        String activityName = null;
        if ("dsd".equals(goods.activity_name)) {
            if (goods.shop_price == 0 || goods.show_price == 0) {
                holder.activity_tag.setVisibility(View.GONE);
            }
        } else if ("pos".equals(goods.activity_name)) {
            holder.activity_tag.setBackgroundColor(Color.parseColor("#ff9d00"));
        } else {
            holder.activity_tag.setBackgroundColor(Color.parseColor("#f97982"));
        }
        // A null or unlisted code gives null here, so the label is made INVISIBLE and keeps its
        // space in the card.
        activityName = activityLabels.get(goods.activity_name);//判断当前的活动label是否为空！

        if (activityName != null) {//如果有打折
            holder.activity_tag.setVisibility(View.VISIBLE);
            holder.activity_tag.setText(activityName);
        } else {
            holder.activity_tag.setVisibility(View.INVISIBLE);//将活动的样式不展示
        }
        String icon_img = null;
        // An empty icon_img is treated the same as a missing one.
        if (!TextUtils.isEmpty(goods.icon_img)) {
            icon_img = goods.icon_img;
        }
        if (null != icon_img) {
            holder.advertisement_tag.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(activity, "http://image.shop.example/" + icon_img, holder.advertisement_tag);
        } else {
            holder.advertisement_tag.setVisibility(View.GONE);
        }
        // goods_thumb_2 wins when it is non-empty; otherwise goods_thumb_1 is used as-is, even
        // when null or empty.
        String url = goods.goods_thumb_1;

        /**
         * 判断条件，优先顺序 goods_thumb_2 goods_thumb_1
         */
        if (!TextUtils.isEmpty(goods.goods_thumb_2)) {
            url = goods.goods_thumb_2;
        }
        // A value without "http" anywhere is treated as a relative path and gets the image host
        // prefix.
        if (url != null && !url.contains("http")) {
            url = "http://image.shop.example/" + url;
        }
        ImageUtils.loadImage(activity, url, holder.image);

        // Product taps pass the goods id, not the position, to onGoodsSelected.
        holder.itemLayout.setOnClickListener(view -> onGoodsIdClick(goods, view));
    }

    void onGoodsIdClick(GoodsEntity.GoodsList.Goods goods, View view) {
        onGoodsSelected(goods.id);
    }

    public abstract void onGoodsSelected(String id);
}
