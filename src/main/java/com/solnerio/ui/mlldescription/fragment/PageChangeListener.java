/*
 * A page-change listener for the goods picture pager. Only onPageSelected does any work; the
 * scroll callbacks are left empty.
 */
package com.solnerio.ui.mlldescription.fragment;

import com.solnerio.adapter.filter.EmptyPageChangeListener;
import com.umeng.analytics.MobclickAgent;

// PageChangeListener：商品页图片切换时更新角标，并埋点统计商品描述图片浏览。
class PageChangeListener extends EmptyPageChangeListener {
    final GoodsFragment fragment;

    // PageChangeListener：初始化时传入所属的 GoodsFragment。
    PageChangeListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int
            positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    // onPageSelected：切换图片时更新页码角标并触发友盟事件。
    @Override
    public void onPageSelected(int position) {
        // position + 1 is added as numbers before the string concatenation. With picCount 5 and a
        // zero-based position of 2, the guide shows "3/5".
        fragment.goodsPicGuide.setText(fragment.buildPageSpan(position + 1 + "/" + fragment.picCount));
        MobclickAgent.onEvent(fragment.mContext, "goodsdescriptionimage");
    }
}
