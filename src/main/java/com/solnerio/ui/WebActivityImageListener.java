/*
 * Long-press handler for images in the web view. It resets the action sheet to a single save-image
 * item, records the pressed URL, and shows the sheet only for URLs under the shop's image path.
 */
package com.solnerio.ui;

import android.text.TextUtils;

import com.solnerio.views.MyWebView;

class WebActivityImageListener extends MyWebView.DefaultWebViewLongClickListener {
    final WebActivity webActivity;

    WebActivityImageListener(WebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void imageType(String str) {
        this.webActivity.actionItems.clear();
        this.webActivity.actionItems.add("保存图片");
        this.webActivity.imageUrl = str;
        // Empty or foreign URLs still overwrite imageUrl and actionItems but show nothing.
        if (!TextUtils.isEmpty(this.webActivity.imageUrl) && this.webActivity.imageUrl.startsWith("http://image.shop.example/images")) {
            this.webActivity.showActionSheet();
        }
    }
}
