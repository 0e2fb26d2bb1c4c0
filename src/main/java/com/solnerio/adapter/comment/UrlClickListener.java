/*
 * Click listener tied to one GoodsDetailAdapter and one link; a click passes the link and the
 * clicked view to the adapter's openWebPage. Instances are made through create.
 */
package com.solnerio.adapter.comment;

import android.view.View;

final class UrlClickListener implements View.OnClickListener {
	private final GoodsDetailAdapter adapter;
	private final String url;

	private UrlClickListener(GoodsDetailAdapter adapter, String url) {
		this.adapter = adapter;
		this.url = url;
	}

	public static View.OnClickListener create(GoodsDetailAdapter adapter, String url) {
		return new UrlClickListener(adapter, url);
	}

	@Override
	public void onClick(View v) {
		adapter.openWebPage(url, v);
	}
}
