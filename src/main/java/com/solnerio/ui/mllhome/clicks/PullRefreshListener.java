/*
 * Pull-to-refresh handler for the home fragment. onRefresh clears the per-section loaded flags,
 * sets needReload, and requests the ads, hot words, floors, tabs, seckill goods and you-like list
 * again. onLoadMore fetches more you-like items or, when offline, shows a toast and closes the
 * loading footer after 500 ms.
 */
package com.solnerio.ui.mllhome.clicks;

import android.widget.Toast;

import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.widget.pullableview.PullableLayout;

class PullRefreshListener implements PullableLayout.OnRefreshListener {
        final FirstPageFragment fragment;

        PullRefreshListener(FirstPageFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(PullableLayout pullToRefreshLayout) {

            // The flags are reset before any request goes out, so responses that come back find a
            // fresh state.
            fragment.needReload = true;
            fragment.adLoaded = false;
            fragment.hotWordLoaded = false;
            fragment.floorLoaded = false;
            fragment.secKillLoaded = false;
            fragment.youLikeLoaded = false;
            fragment.loadAdvertising();
            fragment.loadHotWord();
            fragment.dataRequester.getTopics("floorData", fragment);
            fragment.dataRequester.getHomeTabs("getShareFilter",fragment);
            fragment.dataRequester.getSecKillGoods("secKillFloorData", fragment);
            fragment.loadYouLike();
        }

        @Override
        public void onLoadMore(PullableLayout pullToRefreshLayout) {
            fragment.loadingMore = true;
            if (NetWorkUtils.isConnected(fragment.mContext)) {
                fragment.loadYouLike();
            } else {
                // Offline, no request is made, so the footer is closed here after 500 ms rather
                // than by a response.
                fragment.mHandler.postDelayed(LoadMoreDoneRunnable.create(this), 500);
                Toast.makeText(fragment.mContext, fragment.getResources().getString(R.string.internet_problem), Toast.LENGTH_SHORT).show();
            }
        }

        final void finishLoadMore() {
            fragment.pullLayout.loadmoreFinish(1);
        }
    }
