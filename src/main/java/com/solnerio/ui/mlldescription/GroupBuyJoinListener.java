/*
 * Handles joining a group buy from the style chooser. When the selection is valid and the goods
 * can go into the cart, it logs an analytics event, opens the group-buy web page for the goods id,
 * sets transitionMode to 1 and finishes.
 */
package com.solnerio.ui.mlldescription;

import android.view.View;

import com.solnerio.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class GroupBuyJoinListener implements View.OnClickListener {

    final ChoiceStyleActivity activity;

    GroupBuyJoinListener(ChoiceStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // isSelectionValid is checked first, so canAddToCart runs only for a valid selection.
        if (activity.isSelectionValid() && UiUtil.canAddToCart(activity.goodsInfo, activity)) {
            if (UiUtil.canAddToCart(activity.goodsInfo, activity)) {
                HashMap<String, String> umengMap = new HashMap<>();
                umengMap.put("tuangou", "弹窗-参加团购");
                MobclickAgent.onEvent(activity.mContext, "canjiatuangou", umengMap);
                // The goods id is put into the page address through the %s placeholder.
                activity.openWebPage(String.format("http://m.mall.example/tuangou/info-%s.html", activity.goodsInfo.id));
                activity.transitionMode = 1;
                activity.finish();
            }
        }
    }
}
