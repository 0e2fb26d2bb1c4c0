/*
 * Sends the current goods as a product message when clicked. It uses the image URL and title given
 * at construction, plus the goods id and URL from the activity's goodsInfo, which must already be
 * set.
 */
package com.solnerio.ui.mllmessage;

import android.text.TextUtils;
import android.view.View;

class ShareClickListener implements View.OnClickListener {
    final ChatActivity activity;
    final String imageUrl;
    final String title;

    ShareClickListener(ChatActivity activity, String imageUrl, String title) {
        this.activity = activity;
        this.imageUrl = imageUrl;
        this.title = title;
    }

    @Override
    public void onClick(View v) {
        // A non-empty "special" extra adds an activity query parameter to the link; otherwise the
        // plain goods URL is sent.
        if (!TextUtils.isEmpty(activity.getIntent().getStringExtra("special"))) {
            String special = activity.getIntent().getStringExtra("special");
            String url = "http://www.shop.example/" + activity.goodsInfo.goods_url;

            // Chooses "&" when a query string already exists and "?" otherwise, and adds nothing
            // if an activity parameter is already present; e.g. goods_url "g/1.html" with special
            // "7" gives the host plus "g/1.html?activity=7".
            if (url.contains("?")) {
                if (!url.contains("activity=")) {
                    url += "&activity=" + special;
                }
            } else {
                if (!url.contains("activity=")) {
                    url += "?activity=" + special;
                }
            }
            activity.sendProductMessage(imageUrl, url, title, activity.goodsInfo.goods_id);

        } else {
            activity.sendProductMessage(imageUrl, "http://www.shop.example" + activity.goodsInfo.goods_url, title, activity.goodsInfo.goods_id);
        }
    }
}
