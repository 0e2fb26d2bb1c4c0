/*
 * Opens a suit's own goods detail page from the coupon suit list. It first logs an analytics event
 * tagged with the suit detail source.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SuitDetailEntryListener implements View.OnClickListener {

    final CouponSuitInfosActivity activity;
    final GoodsSuitInfoBean suitInfo;

    SuitDetailEntryListener(CouponSuitInfosActivity activity, GoodsSuitInfoBean suitInfo) {
        this.activity = activity;
        this.suitInfo = suitInfo;
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("goods", "优惠套装详情页");
        MobclickAgent.onEvent(activity.mContext, "entry_goodsdescription", umengMap);
        // The suit is opened by its suitId, with activity.activity passed as the launching
        // context.
        ActivityNavigator.startGoodsDetailActivity(activity.activity, suitInfo.suitId);
    }
}
