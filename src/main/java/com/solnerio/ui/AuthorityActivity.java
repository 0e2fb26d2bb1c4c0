/*
 * A base screen for pages that need login: on a forced-offline broadcast it shows a logout dialog
 * if it is in front, and otherwise closes.
 */
package com.solnerio.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.views.AlertDialogBuilder;

public class AuthorityActivity extends BaseActivity {
	/**
	 * Starts the login screen and closes this one, so back does not return here.
	 */
	void goToLogin(final View v) {
		startActivity(new Intent(mContext, LoginActivity.class));
		finish();
	}

	// 收到下线广播时，前台则弹出提示，否则直接关闭
	@Override
	public void handleOfflineBroadcast(Context context, Intent intent) {
		// Other broadcast actions are ignored.
		if ("com.mllcom.mll.offline.manmade".equals(intent.getAction())) {
			if (isForeground()) {
				AlertDialogBuilder dialog = new AlertDialogBuilder(this).build().setTitle("提示");
				dialog.showForceLogoutMessage(this::goToLogin).show();
			} else {
				finish();
			}
		}
	}

}
