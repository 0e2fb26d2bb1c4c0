/*
 * Performs the delayed group-buy step. It repeats the stock check, logs an analytics event, opens
 * the group-buy web page built from the goods id, sets transitionMode to 1, and finishes
 * ChoiceStyleActivity.
 */
package com.solnerio.ui.mlldescription;

import com.solnerio.utils.UiUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class GroupBuyRunnable implements Runnable {
    final GroupBuyClickListener owner;

    GroupBuyRunnable(GroupBuyClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The check runs again at run time, after the 500 ms delay, and not only at click time.
        if (UiUtil.canAddToCart((owner.This.goodsInfo), owner.This)) {
            HashMap<String, String> map2 = new HashMap<String, String>();
            map2.put("tuangou", "弹窗-参加团购");
            MobclickAgent.onEvent(owner.This.mContext, "canjiatuangou", map2);

            String groupbuy_url = String.format("http://m.shop.example/tuangou/info-%s.html", owner.This.goodsInfo.id);
            owner.This.openWebPage(groupbuy_url);
            owner.This.transitionMode = 1;
            owner.This.finish();
        }
    }
}
