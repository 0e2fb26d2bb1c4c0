/*
 * Retry handler that AuthWebViewClient sets after a load error. It reloads the last started URL,
 * lets the error layout hide again, and shows a loading dialog until the page finishes.
 */
package com.solnerio.ui;

import android.view.View;

import com.solnerio.views.DialogHelper;

class RetryClickListener implements View.OnClickListener {
    final AuthWebViewClient viewClient;

    RetryClickListener(AuthWebViewClient viewClient) {
        this.viewClient = viewClient;
    }

    @Override
    public void onClick(View v) {
        viewClient.webActivity.webView.loadUrl(viewClient.webActivity.currentUrl);
        viewClient.webActivity.enabled = true;
        DialogHelper.showLoading(viewClient.webActivity, "加载中", true);
    }
}
