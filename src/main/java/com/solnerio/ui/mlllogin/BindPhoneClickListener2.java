package com.solnerio.ui.mlllogin;

import android.view.View;

/**
 * Button of the force-logout dialog. It forwards every click to the activity's
 * onForceLogoutConfirm, which closes the screen with result 202.
 */
final /* synthetic */ class BindPhoneClickListener2 implements View.OnClickListener {
   private final BindPhoneActivity activity;

   private BindPhoneClickListener2(BindPhoneActivity bindPhoneActivity) {
      this.activity = bindPhoneActivity;
   }

   /**
    * Returns a new listener bound to the given activity on each call.
    */
   public static View.OnClickListener create(BindPhoneActivity bindPhoneActivity) {
      return new BindPhoneClickListener2(bindPhoneActivity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onForceLogoutConfirm(view);
   }
}
