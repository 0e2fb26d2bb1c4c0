/*
 * Click handler for the temporary-chat dialog's login button. It keeps the activity given at
 * creation and on click has ActivityNavigator start LoginActivity from that activity.
 */
package com.solnerio.chat;

import android.app.Activity;
import android.view.View;

final class LoginClickListener implements View.OnClickListener {
	private final Activity activity;

	private LoginClickListener(Activity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(Activity activity) {
		return new LoginClickListener(activity);
	}

	private static View.OnClickListener createForLogin(Activity activity) {
		return new LoginClickListener(activity);
	}

	@Override
	public void onClick(View v) {
		ActivityNavigator.startLoginActivity(activity, v);
	}
}
