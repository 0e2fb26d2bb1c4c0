/*
 * Swaps the save button of BindPhoneActivity between its enabled and disabled backgrounds as the
 * watched text goes from empty to non-empty and back. The buttonEnabled flag is shared with the
 * activity.
 */
package com.solnerio.ui.mlllogin;

import com.solnerio.R;
import com.solnerio.adapter.filter.SimpleTextWatcher;
import com.solnerio.utils.ViewUtils;

class BindPhoneTextWatcher extends SimpleTextWatcher {
   final BindPhoneActivity activity;

   BindPhoneTextWatcher(BindPhoneActivity bindPhoneActivity) {
      this.activity = bindPhoneActivity;
   }

   @Override
   public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
      super.onTextChanged(charSequence, start, before, count);
      // The flag limits redraws to transitions: typing a second character while already enabled
      // changes nothing, and clearing the text resets the background once.
      if(charSequence.length() == 0 && this.activity.buttonEnabled) {
         this.activity.buttonEnabled = false;
         ViewUtils.setBackgroundCompat(this.activity, this.activity.saveButton, R.drawable.login_button_disable);
      } else if(charSequence.length() != 0 && !this.activity.buttonEnabled) {
         this.activity.buttonEnabled = true;
         ViewUtils.setBackgroundCompat(this.activity, this.activity.saveButton, R.drawable.login_button_able);
      }

   }
}
