/*
 * A single shared, stateless listener that passes any click to the static ChatActivity.ignoreView;
 * getInstance always returns the same object, so it can be set on many views.
 */
package com.solnerio.ui.mllmessage;

import android.view.View;

final class ChatStaticClickListener implements View.OnClickListener {

    private static final ChatStaticClickListener INSTANCE = new ChatStaticClickListener();

    private ChatStaticClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        ChatActivity.ignoreView(v);
    }
}
