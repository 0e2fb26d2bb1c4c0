/*
 * Add-to-cart button for one suit in the coupon suit list. It logs an analytics event, then calls
 * helper2.getCommentsPage with the suit id, page 1, the tag "add_to_cart" and the activity as
 * receiver.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SuitAddToCartListener implements View.OnClickListener {

    final CouponSuitInfosActivity activity;
    final GoodsSuitInfoBean suitInfo;

    SuitAddToCartListener(CouponSuitInfosActivity activity, GoodsSuitInfoBean suitInfo) {
        this.activity = activity;
        this.suitInfo = suitInfo;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("addtocart", "优惠套装页-加入购物车");
        MobclickAgent.onEvent(activity.mContext, "addtocart", umengMap);
        activity.helper2.getCommentsPage(suitInfo.suitId, 1, "add_to_cart", activity);
    }
}
