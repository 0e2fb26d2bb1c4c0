/*
 * Builds the views of a label row in code: an inflated TextView whose margins depend on its
 * position, an optional arrow ImageView, a horizontal LinearLayout that joins two texts and an
 * image, and a divider one pixel high. Margins go through ToolUtil.dip2px, so they scale with
 * screen density. getItem expects views made by createTextView and createImageView, and it styles
 * the left text as a tag with white text on the tag drawable.
 */
package com.solnerio.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerio.R;
import com.solnerio.sdk.utils.ToolUtil;

/**
 * 创建textView  UI呈现
 */

public class CreateViewUtil {
    /**
     * tuangou takes precedence: when it is true, the left and top margins are 10dp whatever isLeft
     * is. Otherwise the left margin is 10dp for the left text and 5dp for the right one, with 5dp
     * top and bottom.
     */
    public static TextView createTextView(boolean isLeft, boolean tuangou , Context mContext) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent returns the layout root, which must be a TextView or the
        // cast fails; the params set below supply the layout values, since no parent did.
        TextView textView = (TextView) inflater.inflate(R.layout.goods_fragment_item, null);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        if (isLeft && !tuangou) {
            lp.setMargins(ToolUtil.dip2px(mContext, 10), ToolUtil.dip2px(mContext, 5), 0, ToolUtil.dip2px(mContext, 5));
        } else if (!isLeft && !tuangou) {
            lp.setMargins(ToolUtil.dip2px(mContext, 5), ToolUtil.dip2px(mContext, 5), 0, ToolUtil.dip2px(mContext, 5));
        } else if (tuangou) {
            lp.setMargins(ToolUtil.dip2px(mContext, 10), ToolUtil.dip2px(mContext, 10), 0, ToolUtil.dip2px(mContext, 5));
        }
        lp.gravity = Gravity.CENTER_VERTICAL;

        textView.setLayoutParams(lp);
        // setTextSize(float) uses scaled-pixel units, so 14 means 14sp.
        textView.setTextSize(14);
        return textView;
    }

    public static LinearLayout getItem(TextView textViewLeft, TextView textViewRight, ImageView imageView , Context mContext) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        LinearLayout lin = new LinearLayout(mContext);
        lin.setOrientation(LinearLayout.HORIZONTAL);
        lin.setLayoutParams(lp);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // setBackground exists only from API 16, so older releases take the resource-id path
            // instead; both apply the same drawable.
            textViewLeft.setBackground(mContext.getResources().getDrawable(R.drawable.bg_goods_tag));
        } else {
            textViewLeft.setBackgroundResource(R.drawable.bg_goods_tag);
        }
        // Padding here is in raw pixels, not dp like the margins.
        textViewLeft.setPadding(5, 5, 5, 5);
        textViewLeft.setTextColor(Color.parseColor("#ffffff"));
        textViewRight.setTextColor(Color.parseColor("#333333"));
        textViewLeft.setTextSize(14);
        textViewRight.setTextSize(14);
        // The order of addView sets the left-to-right order: tag, text, then image.
        lin.addView(textViewLeft);
        lin.addView(textViewRight);
        lin.addView(imageView);
        return lin;
    }

    /**
     * 创建图片
     * @param hasUrl
     * @return
     */
    public static ImageView createImageView(boolean hasUrl , Context mContext) {
        ImageView imgView = new ImageView(mContext);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Without a URL the ImageView gets no layout params and no drawable, so wrap-content
        // measuring gives it no size inside the row.
        if (hasUrl) { // 显示箭头
            lp.setMargins(ToolUtil.dip2px(mContext, 10), 0, 0, 0);
            lp.gravity = Gravity.CENTER_VERTICAL;
            imgView.setLayoutParams(lp);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                imgView.setBackground(mContext.getResources().getDrawable(R.drawable.more_arrow));
            } else {
                imgView.setBackgroundResource(R.drawable.more_arrow);
            }
        }
        return imgView;
    }

    /**
     * 创建线条
     */
    public static View creaView(Context mContext)
    {
        View view = new View(mContext);
        // A height of 1 is in pixels, not dp, so the line stays one physical pixel thick on every
        // density.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        lp.setMargins(ToolUtil.dip2px(mContext, 10), ToolUtil.dip2px(mContext, 5), ToolUtil.dip2px(mContext, 10), 0);
        lp.height = 1;
        view.setLayoutParams(lp);
        view.setBackgroundColor(mContext.getResources().getColor(R.color.view_line));
        return view;
    }

}
