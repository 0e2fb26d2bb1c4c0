/*
 * Switches the screen between its two pages. The host activity must be a GooddescriptionActivity,
 * since both branches cast to it to report page 0 or page 1. State 0 also fills the detail
 * fragment.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.view.View;

import com.solnerio.R;
import com.solnerio.ui.mlldescription.GooddescriptionActivity;
import com.solnerio.utils.AnimationHelper;
import com.solnerio.views.mlldescription.ScrollViewContainer;

// SlideStateListener：滑动状态改变时切换回到顶部按钮、页面状态与提示文案；state 为 0 与非 0 两种处理。
class SlideStateListener implements ScrollViewContainer.ScrollStateListener {

    final GoodsFragment fragment;

    SlideStateListener(GoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(int state) {
        if (state == 0) {
            // Visibility is checked first so the show or hide animation runs only on an actual
            // change, not on every repeated state.
            if (fragment.to_top.getVisibility() == View.GONE) {
                AnimationHelper.show(fragment.to_top);
            }
            ((GooddescriptionActivity) fragment.getActivity()).updatePageState(0);
            // The detail view is rebuilt each time state 0 arrives, from fragment.goodsDetail as
            // it stands at that moment.
            fragment.detailFragment.showGoodsDetail(fragment.goodsDetail);
            fragment.scroll_view_icon.clearAnimation();// 取消动画
            // clearAnimation above drops the rotation that ArrowAnimationListener holds with
            // fillAfter, so the new arrow drawable starts upright.
            fragment.scroll_view_icon.setBackgroundResource(R.drawable.arrow_pull_down);
            fragment.scroll_text.setText(fragment.getString(R.string.down_slide_to_detail));
        } else {
            if (fragment.to_top.getVisibility() == View.VISIBLE) {
                AnimationHelper.hide(fragment.to_top);
            }
            ((GooddescriptionActivity) fragment.getActivity()).updatePageState(1);
            // Clears the held rotation here too, before the upward arrow is set.
            fragment.scroll_view_icon.clearAnimation();
            fragment.scroll_view_icon.setBackgroundResource(R.drawable.arrow_pull_up);
            fragment.scroll_text.setText(fragment.getString(R.string.up_slide_to_detail));
        }
    }
}
