/*
 * Reacts to the soft keyboard by toggling the activity's shareGoodsView: it is hidden while the
 * keyboard is up and shown again when the keyboard closes, and the list margin moves to match.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

import com.solnerio.utils.SoftKeyboardWatcher;

class ChatKeyboardListener implements SoftKeyboardWatcher.SoftKeyboardListener {
    final ChatActivity activity;

    ChatKeyboardListener(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        // Without a share view, neither visibility nor the list margin is touched.
        if (activity.shareGoodsView != null) {
            activity.shareGoodsView.setVisibility(View.GONE);
            activity.setListMargin(50);
        }
    }

    @Override
    public void onKeyboardHidden() {
        if (activity.shareGoodsView != null) {
            activity.shareGoodsView.setVisibility(View.VISIBLE);
            // Restores the margin to the stored share view height instead of the fixed 50 used
            // while typing.
            activity.setListMargin(activity.shareViewHeight);
        }
    }
}
