/*
 * Opens the detail page of one goods item inside a suit. It logs two analytics events, then starts
 * the goods detail for the item at goodsIndex in suitInfo.goods.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import com.solnerio.chat.ActivityNavigator;
import com.solnerio.contentprovider.mlldescription.module.GoodsSuitInfoBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SuitGoodsDetailListener implements View.OnClickListener {

    final CouponSuitInfosActivity activity;
    final GoodsSuitInfoBean suitInfo;
    final int goodsIndex;

    SuitGoodsDetailListener(CouponSuitInfosActivity activity, GoodsSuitInfoBean suitInfo, int goodsIndex) {
        this.activity = activity;
        this.suitInfo = suitInfo;
        this.goodsIndex = goodsIndex;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(activity.mContext, "couponsuit_detail");
        HashMap<String, String> umengMap = new HashMap<>();
        umengMap.put("goods", "优惠套装详情页");
        MobclickAgent.onEvent(activity.mContext, "entry_goodsdescription", umengMap);
        // goodsIndex is fixed when the listener is built; an index outside suitInfo.goods throws
        // IndexOutOfBoundsException on click.
        ActivityNavigator.startGoodsDetailActivity(activity.activity, suitInfo.goods.get(goodsIndex).id);
    }
}
