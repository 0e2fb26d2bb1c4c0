package com.solnerio.ui.mlllogin;

import android.view.View;

/**
 * Listener that forwards every click to the activity's ignoreTouch, so taps on the view are
 * consumed.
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
      this.activity.ignoreTouch(view);
   }
}
