/*
 * Dismiss callback that, when its timeout fires, starts LoginActivity for a result from the host
 * activity with request code 292, so the activity receives the login result.
 */
package com.solnerio.ui.mlldescription.fragment;

import android.content.Intent;

import com.solnerio.ui.mlllogin.activity.LoginActivity;
import com.solnerio.views.DialogHelper;

class LoginRedirectListener implements DialogHelper.DismissCallback {
  final GoodsFragment fragment;

  LoginRedirectListener(GoodsFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onTimeout() {
    fragment.getActivity()
        .startActivityForResult(new Intent(fragment.getContext(), LoginActivity.class), 292);
  }
}
