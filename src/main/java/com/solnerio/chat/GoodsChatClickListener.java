/*
 * Click handler for the temporary-chat dialog's 我知道了 button. It keeps the activity and goods id
 * captured when the dialog is built, and on click asks ActivityNavigator to open a single chat for
 * those goods.
 */
package com.solnerio.chat;

import android.app.Activity;
import android.view.View;

final class GoodsChatClickListener implements View.OnClickListener {
	private final Activity activity;
	private final String goodsId;

	private GoodsChatClickListener(Activity activity, String goodsId) {
		this.activity = activity;
		this.goodsId = goodsId;
	}

	public static View.OnClickListener create(Activity activity, String goodsId) {
		return new GoodsChatClickListener(activity, goodsId);
	}

	private static View.OnClickListener createForChat(Activity activity, String goodsId) {
		return new GoodsChatClickListener(activity, goodsId);
	}

    @Override
    public void onClick(View v) {
		// startGoodsSingleChat is package-private, so this listener must stay in the same package
		// as ActivityNavigator.
		ActivityNavigator.startGoodsSingleChat(activity, goodsId, v);
    }
}
