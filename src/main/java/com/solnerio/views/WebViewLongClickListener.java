/*
 * Long-click listener that hands each long click to MyWebView.handleLongClick and returns its
 * result, which tells Android whether the click was consumed. Instances come from create().
 */
package com.solnerio.views;

import android.view.View;

final class WebViewLongClickListener implements View.OnLongClickListener {

	private final MyWebView webView;

	private WebViewLongClickListener(MyWebView webView) {
		this.webView = webView;
	}

	public static View.OnLongClickListener create(MyWebView webView) {
		return new WebViewLongClickListener(
				webView); 
	}
	
	private static View.OnLongClickListener createPrivate(MyWebView webView) {
		return new WebViewLongClickListener(
				webView); 
	}

	@Override
	public boolean onLongClick(View v) {
		return webView.handleLongClick(v);
	}
}
