/*
 * Handles the Done key on the nickname field. It hides the keyboard and checks the length of the
 * text. If the length is valid, it shows the loading dialog and sends an update request tagged
 * updateusername. The reply then comes back to the activity.
 */
package com.solnerio.ui.mllusercenter;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.views.DialogHelper;

class NicknameEditorListener implements TextView.OnEditorActionListener {
    final UserSettingItemActivity activity;

    NicknameEditorListener(UserSettingItemActivity userSettingItemActivity) {
        this.activity = userSettingItemActivity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            activity.hideKeyboard();
            String text = activity.nameEditText.getText().toString();
            // Length counts UTF-16 chars: 3 is rejected, and 4 up to 20 pass.
            if (text.length() < 4 || text.length() > 20) {
                Toast.makeText(activity, "昵称介于4-20个中文字符", Toast.LENGTH_SHORT).show();
            } else {
                DialogHelper.showLoading(activity, null, false);
                activity.userApi.register(text, "updateusername", activity);
            }
            // True consumes Done even when the check fails, so the editor's default action is
            // skipped. All other actions return false.
            return true;
        }
        return false;
    }
}
