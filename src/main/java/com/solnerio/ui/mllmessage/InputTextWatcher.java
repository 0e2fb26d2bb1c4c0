package com.solnerio.ui.mllmessage;

import android.view.View;

import com.solnerio.adapter.filter.SimpleTextWatcher;

/**
 * Swaps the send button and the type selector as the input changes: non-empty trimmed text shows
 * send and hides the selector, and blank input does the reverse.
 */
class InputTextWatcher extends SimpleTextWatcher {
    final ChatActivity activity;

    InputTextWatcher(ChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming means input of only spaces, such as "  ", counts as empty.
        String text = s.toString().trim();
        if (text.length() > 0){
            activity.sendButton.setVisibility(View.VISIBLE);
            activity.typeSelectView.setVisibility(View.GONE);
        } else {
            activity.sendButton.setVisibility(View.GONE);
            activity.typeSelectView.setVisibility(View.VISIBLE);
        }
    }
}
