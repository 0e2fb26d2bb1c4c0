/*
 * Handles taps on the home banner: it logs an analytics event naming the tapped slot, then opens
 * the ad's URL in a web screen. Pages of the store's show-activity page open in the authenticated
 * web screen, and all other URLs open in the plain one.
 */
package com.solnerio.ui.mllhome.clicks;

import android.content.Intent;

import com.solnerio.apis.mllhome.bean.AdPositionBean;
import com.solnerio.ui.AuthWebActivity;
import com.solnerio.ui.WebActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class BannerPageListener implements com.youth.banner.listener.OnBannerListener {

        final FirstPageFragment fragment;

        BannerPageListener(FirstPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void OnBannerClick(int position) {
            // A position past the end of adList is ignored, so a banner page with no loaded ad
            // does nothing.
            if (position < fragment.adList.size()) {
                AdPositionBean.Ipadhomepagead ad = fragment.adList.get(position);
                HashMap<String, String> map = new HashMap<String, String>();
                // Slots are counted from 1, so position 0 is logged as slot 1 and position 2 as
                // slot 3.
                map.put("advert", "首页焦点图" + (position + 1));
                MobclickAgent.onEvent(fragment.mContext, "active", map);

                // A null or empty URL is still logged but opens nothing.
                if (!(ad.getUrl() == null) && !"".equals(ad.getUrl())) {
                    Intent intent;
                    if (ad.getUrl().contains(".store.example/show_activity.html")) {
                        intent = new Intent(fragment.mContext, AuthWebActivity.class);
                    } else {
                        intent = new Intent(fragment.mContext, WebActivity.class);
                    }
                    intent.putExtra("urlKey", ad.getUrl());
                    fragment.mContext.startActivity(intent);
                }
            }
        }
    }
