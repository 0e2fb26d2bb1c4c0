/*
 * On a long press of a web image, stores the image URL and makes save-image the only sheet entry,
 * but shows the sheet only for URLs under the shop's image path.
 */
package com.solnerio.ui;

import android.text.TextUtils;

import com.solnerio.views.MyWebView;

class ImageTypeListener extends MyWebView.DefaultWebViewLongClickListener {
    final AuthWebActivity webActivity;

    ImageTypeListener(AuthWebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void imageType(String imgUrl) {
        webActivity.sheetItems.clear();
        webActivity.sheetItems.add("保存图片");
        webActivity.imageUrl = imgUrl;
        if (!TextUtils.isEmpty(webActivity.imageUrl) && webActivity.imageUrl.startsWith("http://image.shop.example/images"))
            webActivity.showShareSheet();
    }
}
