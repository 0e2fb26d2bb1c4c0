/*
 * Runs when the add-to-cart animation finishes: it reads the cart count from the params map, shows
 * it on the activity's badge or hides the badge, then shows a timed confirmation message.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.views.DialogHelper;

import java.util.Map;

class CartCountUpdateCallback implements AnimationHelper.Callback {

    final GooddescriptionActivity activity;
    final Map params;

    CartCountUpdateCallback(GooddescriptionActivity activity, Map params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onAnimationEnd() {
        // The value is cast to Integer, so any other type stored under "number" throws
        // ClassCastException.
        Integer number = (Integer) params.get("number");
        if (number != null && number > 0) {
            // Counts above 99 get 2dp of horizontal padding on the badge; formatCartCount decides
            // the text shown.
            if (number > 99) {
                activity.shopping_cart_count.setPadding(ToolUtil.dip2px(activity.mContext, 2), 0, ToolUtil.dip2px(activity.mContext, 2), 0);
            }
            activity.shopping_cart_count.setText(activity.formatCartCount(number));
            AnimationHelper.zoomIn(activity.shopping_cart_count);
            activity.shopping_cart_count.setVisibility(View.VISIBLE);
        } else {
            // A missing or non-positive count hides the badge with INVISIBLE, which keeps its
            // layout space.
            activity.shopping_cart_count.setVisibility(View.INVISIBLE);
        }
        // The confirmation shows for 500 ms whether or not the count was valid.
        DialogHelper.showLoadingTimed(activity, "已添加至购物车", 500L, null);
    }
}
