/*
 * Adapter that draws each discount bundle in suits as one list row: a header label, the bundle
 * price, a saving tip and a horizontal thumbnail strip, plus a child list of goods and a bottom
 * purchase bar that show when the row is expanded. getView rebuilds the thumbnails and child views
 * on every bind. It attaches listener objects that keep this adapter and the row position. The
 * toggle listeners write selectedPosition and call notifyDataSetChanged, and getView then
 * collapses every row except the selected one. Position 0 opens on its first bind.
 */
package com.solnerio.adapter.comment;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.ui.mlldescription.CouponSuitInfosActivity;
import com.solnerio.utils.ImageUtils;

import java.util.ArrayList;
import java.util.Locale;

public class CouponSuitAdapter extends BaseAdapter {

    /**
     * Stores the list reference itself. getCount, getView and every listener read entries from it
     * by row position.
     */
    public CouponSuitAdapter(Context context, ArrayList<GoodsSuitInfoBean> suits) {
        this.context = context;
        this.suits = suits;
    }

    Context context;
    ArrayList<GoodsSuitInfoBean> suits;
    /**
     * Lets only the first bind of position 0 open that row. After that it stays false for the
     * adapter's lifetime.
     */
    private boolean firstExpand=true;

    /**
     * Must be called before any add button is clicked, because AddToCartListener calls onResult on
     * this field directly.
     */
    public void setListener(CouponSuitInfosActivity.SuitCallback listener) {
        this.listener = listener;
    }

    CouponSuitInfosActivity.SuitCallback listener;

    @Override
    public int getCount() {
        return suits.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * The row last toggled by a header or thumbnail click. It starts at 0, so the row opened
     * through firstExpand is not collapsed again in the same getView call.
     */
    int selectedPosition;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        SuitViewHolder holder;
        // Reuses the recycled row's holder when there is one. Only the three header views are
        // cached; the other views are looked up on each bind.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.coupon_suit_adapter_item_layout, null);
            holder = new SuitViewHolder();
            holder.numText = (TextView) convertView.findViewById(R.id.suit_num);
            holder.headLayout = (RelativeLayout) convertView
                    .findViewById(R.id.head_layout);
            holder.picLayout = (LinearLayout) convertView
                    .findViewById(R.id.show_suit_pic);
            convertView.setTag(holder);
        } else {
            holder = (SuitViewHolder) convertView.getTag();
        }
        // Bundle titles are numbered only when there is more than one bundle. chineseNumber turns
        // position 0 into the numeral one.
        if(suits.size()>1){
            holder.numText.setText("优惠套装"+chineseNumber(position));
        }else{
            holder.numText.setText("优惠套装");
        }
        final ImageView arrowView = (ImageView) convertView.findViewById(R.id.coupon_suit_arrow);
        final LinearLayout childLayout = (LinearLayout) convertView.findViewById(R.id.child_layout);
        final HorizontalScrollView scrollView = (HorizontalScrollView) convertView.findViewById(R.id.horizontal_scrollview);
        final TextView suitAmountView = (TextView) convertView.findViewById(R.id.suitamount);
        // formatPrice drops a zero fraction, so 128.0 shows as ￥128 and 128.5 as ￥128.50.
        suitAmountView.setText("￥" + formatPrice(suits.get(position).suitAmount));
        final TextView saveTipView = (TextView) convertView.findViewById(R.id.save_mount_tips);
        saveTipView.setText("立省￥" + formatPrice(suits.get(position).saveAmount));
        final View hideView= convertView.findViewById(R.id.v_coupon_hide);
        // Shows the child list and hides the collapsed-only summary views. Because
        // selectedPosition is still 0, the next block does not undo this.
        if (position == 0&&firstExpand) {
            // 默认打开第一项
            firstExpand=false;
            hideView.setVisibility(View.INVISIBLE);
            arrowView.setImageResource(R.drawable.arrow_up);
            childLayout.setVisibility(View.VISIBLE);
            suitAmountView.setVisibility(View.GONE);
            saveTipView.setVisibility(View.GONE);
            scrollView.setVisibility(View.GONE);
        }
        // Resets every row except the selected one to the collapsed look, since a recycled view
        // may carry an expanded state. The selected row keeps whatever state its listener last
        // set.
        if (position != selectedPosition) {
            suitAmountView.setVisibility(View.VISIBLE);
            if(0.0<Double.valueOf(formatPrice(suits.get(position).saveAmount))){
                saveTipView.setVisibility(View.VISIBLE);
            }
            arrowView.setImageResource(R.drawable.arrow_down);
            childLayout.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

        // Applies to every row, expanded or not. A saving that formats to zero never shows the
        // tip: 0.004 becomes "0.00", then "0".
        if(0.0==Double.valueOf(formatPrice(suits.get(position).saveAmount))){
            saveTipView.setVisibility(View.GONE);
        }
        // goodSize bounds both loops below. The strip is cleared first because a recycled row
        // would otherwise keep thumbnails from its earlier bind.
        int goodSize = suits.get(position).goods.size();
        // 套装商品缩略图
        holder.picLayout.removeAllViews();
        for (int i = 0; i < goodSize; i++) {
            // Each good adds its first images, capped both by goodSize and by its own image count.
            // With 2 goods of 3 images each, the strip gets 4 thumbnails.
            for (int j = 0; j < goodSize && j < suits.get(position).goods.get(i).appImg.size(); j++) {
                ImageView picView = new ImageView(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ToolUtil.dip2px(context, 88.0F),
                        ToolUtil.dip2px(context, 55.0F));
                // Every image of the first good gets a 15dp left inset. All images get 10dp of
                // right spacing and 15dp of bottom spacing at 88x55dp.
                if (i == 0) {
                    params.setMargins(ToolUtil.dip2px(context, 15.0F), 0, ToolUtil.dip2px(context, 10.0F),
                            ToolUtil.dip2px(context, 15.0F));
                } else {
                    params.setMargins(0, 0, ToolUtil.dip2px(context, 10.0F), ToolUtil.dip2px(context, 15.0F));
                }
                picView.setLayoutParams(params);
                ImageUtils.loadImage(context, suits.get(position).goods.get(i).appImg.get(j), picView);
                holder.picLayout.addView(picView);
            }
        }
        // The thumbnail strip and the header both toggle the row. Only the header's listener also
        // flips the hide view.
        holder.picLayout.setOnClickListener(new ExpandToggleListener(CouponSuitAdapter.this,childLayout,suitAmountView,position,saveTipView,arrowView,scrollView));
        holder.headLayout.setOnClickListener(new ExpandToggleHideListener(CouponSuitAdapter.this, childLayout, suitAmountView, position, saveTipView, arrowView, scrollView,hideView));
        // The child list is rebuilt on every bind: one inflated row per good, then the bottom bar.
        childLayout.removeAllViews();

        for (int i = 0; i < suits.get(position).goods.size(); i++) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(
                    R.layout.coupon_suit_infos_adapter_child_item, null);
            // The first good's row hides its separator line.
            if (i == 0) {
                view.findViewById(R.id.cut_line).setVisibility(View.GONE);
            }
            ImageView headImg = (ImageView) view
                    .findViewById(R.id.goods_head_img);
            TextView goodsDescription = (TextView) view
                    .findViewById(R.id.goods_description);
            TextView suitNum = (TextView) view.findViewById(R.id.suit_num);
            TextView priceType = (TextView) view
                    .findViewById(R.id.price_type);

            // A good whose number is above 1 gets the count and unit appended in parentheses after
            // its title.
            if (suits.get(position).goods.get(i).number > 1) {
                goodsDescription.setText(suits.get(position).goods.get(i).title + "(" + suits.get(position).goods.get(i).number + suits.get(position).goods.get(i).unitname + ")");
            } else {
                goodsDescription.setText(suits.get(position).goods.get(i).title);
            }
            TextView suitPrice = (TextView) view
                    .findViewById(R.id.suit_price);
            suitPrice.setText("￥" + formatPrice(suits.get(position).goods.get(i).effectPrice).trim());
            // The X count label becomes visible only for numbers above 1. Otherwise the freshly
            // inflated row keeps its layout default.
            if (suits.get(position).goods.get(i).number > 1) {
                suitNum.setText("X" + suits.get(position).goods.get(i).number);
                suitNum.setVisibility(View.VISIBLE);
            }
            String effectPriceType = suits.get(position).goods.get(i).effectPriceType;
            // The price type label shows only for the three listed type strings. Null or any other
            // value leaves the layout default.
            if (effectPriceType!=null&&("特价".equals(effectPriceType) || "团购".equals(effectPriceType)||"促销".equals(effectPriceType))) {
                priceType.setText(suits.get(position).goods.get(i).effectPriceType.trim());
                priceType.setVisibility(View.VISIBLE);
            }
            // Tapping a good's row opens that good's detail page through GoodsClickListener.
            view.setOnClickListener(new GoodsClickListener(CouponSuitAdapter.this,position,i));
            // Uses the first image of the good. A good with no images keeps the layout default.
            if (!suits.get(position).goods.get(i).appImg.isEmpty()) {
                ImageUtils.loadImage(context, suits.get(position).goods.get(i).appImg.get(0), headImg);
            }
            childLayout.addView(view);
        }
        // 添加底部购买栏
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The bottom bar is inflated anew on each bind and is added after all the goods rows.
        View bottomView = inflater.inflate(
                R.layout.coupon_listview_adapter_bottom_info, null);
        TextView suitPrice = (TextView) bottomView.findViewById(R.id.suit_price);
        RelativeLayout priceLayout = (RelativeLayout) bottomView.findViewById(R.id.price_layout);
        suitPrice.setText("￥" + formatPrice(suits.get(position).suitAmount));
        TextView dpPrice = (TextView) bottomView
                .findViewById(R.id.suit_original_price);
        dpPrice.setText("￥" + formatPrice(suits.get(position).totalAmount));
        dpPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
        TextView saveTextView = (TextView) bottomView.findViewById(R.id.save_mount_tips);
        // The struck-through total and the saving text are made visible only when the bundle costs
        // less than the total and the saving is positive.
        if (suits.get(position).suitAmount < suits.get(position).totalAmount&&0.0 < (suits.get(position).saveAmount)) {
            dpPrice.setVisibility(View.VISIBLE);
            saveTextView.setVisibility(View.VISIBLE);
            saveTextView.setText("立省￥"
                    + formatPrice(suits.get(position).saveAmount));
        }

        // Tapping the price area opens the detail page with the bundle's id. The add button
        // reports the id to listener.
        priceLayout.setOnClickListener(new SuitClickListener(CouponSuitAdapter.this,position));
        Button addButton = (Button) bottomView.findViewById(R.id.add_to_cart);
        addButton.setOnClickListener(new AddToCartListener(CouponSuitAdapter.this,position));
        childLayout.addView(bottomView);
        return convertView;
    }

    class SuitViewHolder {
        TextView numText;
        LinearLayout picLayout;
        RelativeLayout headLayout;
    }

    /**
     * Maps positions 0 to 9 to the Chinese numerals one through ten, so the shown number is the
     * position plus one. Any other value returns its own decimal digits, so 10 gives "10".
     */
    private String chineseNumber(int value) {
        String result = "";
        switch (value) {
            case 0:
                result = "一";
                break;
            case 1:
                result = "二";
                break;
            case 2:
                result = "三";
                break;
            case 3:
                result = "四";
                break;
            case 4:
                result = "五";
                break;
            case 5:
                result = "六";
                break;
            case 6:
                result = "七";
                break;
            case 7:
                result = "八";
                break;
            case 8:
                result = "九";
                break;
            case 9:
                result = "十";
                break;
            default:
                result = value + "";
                break;
        }
        return result;
    }
    /**
     * Rounds to two decimals with Locale.US, so the split always finds a dot. If the rounded
     * fraction is 00, the whole-number form is returned: 12.999 gives "13" and 12.5 gives "12.50".
     */
    String formatPrice(double price){
        return Integer.valueOf(String.format(Locale.US, "%.2f",price).split("\\.")[1])==0?String.format(Locale.US, "%.0f",price):String.format(Locale.US, "%.2f",price);
    }
}
