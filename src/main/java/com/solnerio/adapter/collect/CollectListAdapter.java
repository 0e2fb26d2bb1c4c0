/*
 * Shows a user's collected goods in a RecyclerView, where each row has a checkbox for
 * multi-selection, an action button, a thumbnail and an optional time-bucket header.
 * groupByAddTime prepares a list before it is shown: it puts beans into age buckets, sorts each
 * bucket, and flags the first bean of each bucket with haveHead, which bindItemViewHolder later
 * reads to decide whether to show the header. Every bind installs fresh listener objects that
 * capture the row's position or bean and call back into the package-private handlers here, which
 * in turn call the abstract hooks a subclass implements. Selection lives in selectedGoodsIds,
 * keyed by goods_id, and the highlighted row lives in selectedPosition; both are consulted on
 * every bind.
 */
package com.solnerio.adapter.collect;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.solnerio.R;
import com.solnerio.constants.AppConstants;
import com.solnerio.contentprovider.mllcollect.bean.MyCollectListBean;
import com.solnerio.sdk.manager.FrescoManager;
import com.solnerio.utils.CollectListSorter;
import com.solnerio.utils.DateUtils;
import com.solnerio.utils.Logger2;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectListAdapter extends RecyclerView.Adapter {

    private final LayoutInflater inflater;
    private final Context context;
    /**
     * Backing list read by position in every bind and in getItemCount, so it must be non-null;
     * groupByAddTime returns a new list and does not assign it here.
     */
    public List<MyCollectListBean> items;
    /**
     * Goods ids of checked rows, kept free of duplicates by onCheckBoxClick and matched by
     * goods_id when binding, so checks survive view recycling and reordering of items.
     */
    public List<String> selectedGoodsIds = new ArrayList<String>();
    /**
     * Row drawn with the highlight colour; -1 matches no adapter position, so no row is
     * highlighted by default.
     */
    private int selectedPosition = -1;

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever builds holders through
        // createItemViewHolder.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public CollectListAdapter(Context context, List<MyCollectListBean> items) {
        inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    public List<String> getSelectedGoodsIds() {
        // Returns the live list rather than a copy, so changes the caller makes alter which rows
        // later binds show as checked.
        return selectedGoodsIds;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so the previously highlighted row is repainted white as well as the
        // new one coloured.
        notifyDataSetChanged();
    }

    /**
     * 将加入收藏夹的商品按加入时间分组(最近一周、最近一月、最近三月、三个月之前)，
     * 每组内再按如下顺序进行排列：团购价[a]->促销价[b]->特价[c]->包邮价[d]->其他[e]
     * 每组第一个商品显示收藏时间的头
     */
    public List<MyCollectListBean> groupByAddTime(List<MyCollectListBean> goodsList) {

        List<MyCollectListBean> lastWeekList = new ArrayList<MyCollectListBean>();       //最近一周的收藏集合
        List<MyCollectListBean> lastMonthList = new ArrayList<MyCollectListBean>();      //最近一月的收藏集合
        List<MyCollectListBean> lastTwoMonthList = new ArrayList<MyCollectListBean>();   //最近三月的收藏集合
        List<MyCollectListBean> beforeLastYearList = new ArrayList<MyCollectListBean>(); //三个月之前的收藏集合
        // Result list; the four buckets are appended to it in the order week, month, three-month,
        // older.
        List<MyCollectListBean> tempList = new ArrayList<MyCollectListBean>();

        for (MyCollectListBean goodsInfo : goodsList) {

            // Compared against DateUtils values, so both must use the same unit; a non-numeric
            // add_time throws NumberFormatException and aborts the whole grouping.
            long addTime = Long.parseLong(goodsInfo.add_time);//收藏时间
            // With elapsed e = currentTime - addTime, the branches below are tried in order: e <=
            // week threshold, else e <= month threshold, else e <= three-month threshold, else
            // older, so every bean lands in exactly one bucket. Example with thresholds 7, 30, 90
            // and e = 30: not <= 7, so it goes to the month bucket because 30 <= 30.
            long currentTime = DateUtils.currentTimeSeconds();
            long lastWeekTime = DateUtils.secondsSinceSevenDaysAgo();
            long lastMonthTime = DateUtils.secondsSinceMonthsAgo(1);
            long lastTwoMonthsTime = DateUtils.secondsSinceMonthsAgo(3);

            //按商品的价格类型设置排序字段
            String priceType = goodsInfo.price_type.type;

            // Labels other than the four listed get e; switching on a null label throws
            // NullPointerException.
            switch (priceType) {
                case "团购价":
                    goodsInfo.type_order_by = "a";
                    break;
                case "促销价":
                    goodsInfo.type_order_by = "b";
                    break;
                case "特价":
                    goodsInfo.type_order_by = "c";
                    break;
                case "包邮价":
                    goodsInfo.type_order_by = "d";
                    break;
                default:
                    goodsInfo.type_order_by = "e";
                    break;
            }

            //默认不显示收藏时间的头
            goodsInfo.haveHead = false;

            //1.最近一周的收藏
            if (currentTime - addTime <= lastWeekTime) {

                //最近一周的收藏集合
                lastWeekList.add(goodsInfo);
                continue;
            }

            //2.最近一月的收藏
            if (lastWeekTime < (currentTime - addTime) && (currentTime - addTime) <= lastMonthTime) {

                //最近一月的收藏集合
                lastMonthList.add(goodsInfo);
                continue;
            }

            //3.最近三月的收藏
            if (lastMonthTime < (currentTime - addTime) && (currentTime - addTime) <= lastTwoMonthsTime) {

                //最近三月的收藏集合
                lastTwoMonthList.add(goodsInfo);
                continue;
            }

            //4.三个月之前的收藏
            if ((currentTime - addTime) > lastTwoMonthsTime) {

                //三个月之前的收藏集合
                beforeLastYearList.add(goodsInfo);
            }
        }

        //按层级order by顺序排列
        CollectListSorter.sortByTypeOrder(beforeLastYearList);
        CollectListSorter.sortByTypeOrder(lastTwoMonthList);
        CollectListSorter.sortByTypeOrder(lastMonthList);
        CollectListSorter.sortByTypeOrder(lastWeekList);

        // Heads were cleared on every bean above, so flags left over from an earlier grouping of
        // the same beans produce no extra headers; since sorting ran first, the flag goes to
        // whichever bean ends up first in each non-empty bucket.
        if (lastWeekList.size() > 0) {
            lastWeekList.get(0).haveHead = true;
        }
        if (lastMonthList.size() > 0) {
            lastMonthList.get(0).haveHead = true;
        }
        if (lastTwoMonthList.size() > 0) {
            lastTwoMonthList.get(0).haveHead = true;
        }
        if (beforeLastYearList.size() > 0) {
            beforeLastYearList.get(0).haveHead = true;
        }

        // Concatenation order fixes the on-screen order, newest bucket first; an empty input
        // yields an empty list.
        tempList.addAll(lastWeekList);
        tempList.addAll(lastMonthList);
        tempList.addAll(lastTwoMonthList);
        tempList.addAll(beforeLastYearList);
        return tempList;
    }

    /**
     * Called with the tapped row's goods_id when the row itself is clicked.
     */
    public abstract void openGoods(String goodsId);

    /**
     * Called after selectedGoodsIds has already been updated, with the new checked state and the
     * goods id.
     */
    public abstract void onSelectionChanged(Boolean isSelected, String id);

    /**
     * Shared hook for both the action button and a long press on the row; receives the bind-time
     * position.
     */
    public abstract void onItemAction(int position);

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same row layout; viewType is not used.
        View view = inflater.inflate(R.layout.my_collect_goods_list_item, null);
        return new ItemViewHolder(view);
    }

    public void bindItemViewHolder(ItemViewHolder holder, int position) {
        // Background is set in both branches because a recycled view keeps whatever colour its
        // previous row had.
        if (position == selectedPosition) {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.usercenter_list_item));
        } else {
            holder.rootLayout.setBackgroundColor(context.getResources().getColor(R.color.white));
        }
        // Checked state comes from selectedGoodsIds, not the view, so a recycled checkbox shows
        // this row's state rather than the last one's.
        if (selectedGoodsIds.contains(items.get(position).goods_id)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
            Logger2.logDebug("tag", "++++check" + position);
        }

        // New listeners replace those from the view's previous row on each bind, so their captured
        // positions match the current row.
        holder.checkBox.setOnClickListener(CheckBoxClickListener.create(this, position));
        holder.actionButton.setOnClickListener(ActionClickListener.create(this, position));

        MyCollectListBean item = items.get(position);
        long addTime = Long.parseLong(item.add_time);//获取添加时间
        long currentTime = DateUtils.currentTimeSeconds();
        long lastWeekTime = DateUtils.secondsSinceSevenDaysAgo();
        long lastMonthTime = DateUtils.secondsSinceMonthsAgo(1);
        long lastTwoMonthsTime = DateUtils.secondsSinceMonthsAgo(3);

        // Same bucket tests as groupByAddTime but evaluated now, while haveHead was fixed at
        // grouping time; at least one of the four blocks always runs, so timeLayout visibility is
        // always reset for recycled views.
        if ((currentTime - addTime) <= lastWeekTime) {
            if (item.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近一周收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        if (lastWeekTime < (currentTime - addTime) && (currentTime - addTime) <= lastMonthTime) {
            if (item.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近一月收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        if (lastMonthTime < (currentTime - addTime) && (currentTime - addTime) <= lastTwoMonthsTime) {
            if (item.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("最近三月收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        if ((currentTime - addTime) > lastTwoMonthsTime) {
            if (item.haveHead) {
                holder.timeLayout.setVisibility(View.VISIBLE);
                holder.timeText.setText("三个月之前收藏");
            } else {
                holder.timeLayout.setVisibility(View.GONE);
            }
        }
        // The name is prefixed with whichever of brand and style are present: brand X, style Y,
        // goods Z gives "[X]Y Z"; brand only gives "[X] Z"; style only gives "Y Z"; neither gives
        // "Z".
        if (item.brand_name != null && item.style_name != null) {
            holder.nameText.setText("[" + item.brand_name + "]" + item.style_name + " " + item.goods_name);
        } else {
            if (item.brand_name != null) {
                holder.nameText.setText("[" + item.brand_name + "] " + item.goods_name);
            } else {
                if (item.style_name != null) {
                    holder.nameText.setText(item.style_name + " " + item.goods_name);
                } else {
                    holder.nameText.setText(item.goods_name);
                }
            }
        }
        holder.priceText.setText(item.show_price);
        holder.soldCountText.setText(item.TotalSoldCount);
        // The type badge needs on-sale value "1" and one of the four labels in item.type, a field
        // separate from the price_type.type used for grouping; otherwise it is hidden so a
        // recycled badge does not linger.
        if (item.is_on_sale.equals("1")) {
            if (item.type.equals("团购价") || item.type.equals("促销价") || item.type.equals("特价") || item.type.equals("包邮价")) {
                holder.typeText.setVisibility(View.VISIBLE);
                holder.typeText.setText(item.type);
            } else {
                holder.typeText.setVisibility(View.GONE);
            }
        } else {
            holder.typeText.setVisibility(View.GONE);
        }
        // The placeholder hierarchy is set before the load so the preset image is in place while
        // the image loads.
        holder.goodsImage.setHierarchy(FrescoManager.getGenericDraweeHierarchy(context, R.drawable.preset_collection));
        // The primary image prefers goods_thumb_576_382, then goods_thumb; empty strings are
        // skipped like nulls.
        String uri1 = null;
        if (item.goods_thumb_576_382 != null && !"".equals(item.goods_thumb_576_382)) {
            uri1 = item.goods_thumb_576_382;
        } else if (item.goods_thumb != null && !"".equals(item.goods_thumb)) {
            uri1 = item.goods_thumb;
        }
        if (uri1 != null && !uri1.contains("http") && !uri1.contains("https")) {
            uri1 = "http:" + uri1;
        }
        // The secondary image takes goods_thumb_1, then goods_thumb_1_345_229, then
        // goods_thumb_1_576_382, with the same scheme handling.
        String uri2 = null;
        if (item.goods_thumb_1 != null && !"".equals(item.goods_thumb_1)) {
            uri2 = item.goods_thumb_1;
        } else if (item.goods_thumb_1_345_229 != null && !"".equals(item.goods_thumb_1_345_229)) {
            uri2 = item.goods_thumb_1_345_229;
        } else if (item.goods_thumb_1_576_382 != null && !"".equals(item.goods_thumb_1_576_382)) {
            uri2 = item.goods_thumb_1_576_382;
        }
        if (uri2 != null && !uri2.contains("http") && !uri2.contains("https")) {
            uri2 = "http:" + uri2;
        }
        // On OutOfMemoryError the Fresco memory caches are cleared, a GC is requested, and the
        // load is retried once; a second error propagates to the caller.
        try {
            FrescoManager.setImageUri(holder.goodsImage, uri1, uri2, AppConstants.smallImageSize);
        } catch (OutOfMemoryError error) {
            Fresco.getImagePipeline().clearMemoryCaches();
            System.gc();
            FrescoManager.setImageUri(holder.goodsImage, uri1, uri2, AppConstants.smallImageSize);
        }
        // Off-sale rows ("0") cannot be checked; the enabled state is set both ways because views
        // are recycled.
        if (item.is_on_sale.equals("0")) {
            holder.checkBox.setEnabled(false);
        } else {
            holder.checkBox.setEnabled(true);
        }
        // The click captures the bean itself, while the long press captures the position.
        holder.itemView.setOnClickListener(GoodsClickListener.create(this, item));
        holder.itemView.setOnLongClickListener(LongClickListener.create(this, position));
    }

    final void onCheckBoxClick(int position, View view) {
        // Reads the state after the click has toggled it, so true means the box was just checked.
        boolean isChecked = ((CheckBox) view).isChecked();
        String goodId = items.get(position).goods_id;
        if (isChecked) {
            // This guard keeps the list duplicate-free, so the single remove on uncheck clears the
            // id fully.
            if (!selectedGoodsIds.contains(goodId)) {
                selectedGoodsIds.add(goodId);
            }

        } else {
            Logger2.logDebug("tag", "++++remove" + goodId);
            selectedGoodsIds.remove(goodId);
        }
        onSelectionChanged(isChecked, goodId);
    }

    final void onActionClick(int position, View view) {
        onItemAction(position);
    }

    void onGoodsClick(MyCollectListBean item, View view) {
        openGoods(item.goods_id);
    }

    /**
     * Returning true consumes the long press, so the row's click listener does not also fire.
     */
    boolean onItemLongClick(int position, View view) {
        onItemAction(position);
        return true;
    }

    /**
     * Non-static inner holder that looks up every child view once at creation, so binds only set
     * values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        final LinearLayout rootLayout;
        final CheckBox checkBox;
        final ImageView actionButton;
        final SimpleDraweeView goodsImage;
        final TextView timeText;
        final LinearLayout timeLayout;
        final TextView nameText;
        final TextView priceText;
        final TextView soldCountText;
        final TextView typeText;

        public ItemViewHolder(View itemView) {
            super(itemView);

            rootLayout = (LinearLayout) itemView.findViewById(R.id.root_layout);
            goodsImage = (SimpleDraweeView) itemView.findViewById(R.id.goods_img_id);
            checkBox = (CheckBox) itemView.findViewById(R.id.check_box_id);
            timeText = (TextView) itemView.findViewById(R.id.time_id);
            timeLayout = (LinearLayout) itemView.findViewById(R.id.time_liner_id);
            nameText = (TextView) itemView.findViewById(R.id.name_id);
            priceText = (TextView) itemView.findViewById(R.id.price_id);
            soldCountText = (TextView) itemView.findViewById(R.id.total_sold_yes_count);
            typeText = (TextView) itemView.findViewById(R.id.type_id);
            actionButton = (ImageView) itemView.findViewById(R.id.button_id);
        }
    }
}
