/*
 * Opens the red-packet dialog for the packet's tk URL when its icon is tapped, logging an
 * analytics event first; before redPacketBean is loaded the tap does nothing.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

class BannerTkClickListener implements View.OnClickListener {
    final FirstPageFragment fragment;

    BannerTkClickListener(FirstPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.redPacketBean != null) {
            MobclickAgent.onEvent(fragment.mContext, "bounds_pop_icon");
            fragment.showRedDialog(fragment.redPacketBean.getTk_url());
        }
    }
}
