/*
 * TextView whose setCompoundDrawablesWithIntrinsicBounds sizes left and right drawables to a fixed
 * 18dp square and top and bottom ones to their intrinsic size, then applies them with
 * setCompoundDrawables so the bounds set here are kept.
 */
package com.solnerio.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.solnerio.sdk.utils.ToolUtil;

public class ImageText extends TextView {
    public ImageText(Context context) {
        super(context);
    }

    public ImageText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        // 左右图标固定为18dp，上下图标使用自身尺寸
        if (left != null) {
            // dip2px converts 18dp to pixels for the current density; the square bounds ignore the
            // drawable's own aspect ratio.
            left.setBounds(0, 0, ToolUtil.dip2px(getContext(), 18), ToolUtil.dip2px(getContext(), 18));
        }
        if (right != null) {
            right.setBounds(0, 0, ToolUtil.dip2px(getContext(), 18), ToolUtil.dip2px(getContext(), 18));
        }

        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }

        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        // setCompoundDrawables uses the bounds already on each drawable, whereas the super method
        // would reset them to intrinsic size.
        setCompoundDrawables(left, top, right, bottom);
    }
}
