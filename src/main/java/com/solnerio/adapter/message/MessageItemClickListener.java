/*
 * Click listener bound to one message: each click calls MessageAdapter.onMessageItemClick with the
 * adapter, that message and the clicked view. create hands out a new instance through obtain,
 * typed only as OnClickListener.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.evtevia.entity.Message;

final class MessageItemClickListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final Message message;

    private MessageItemClickListener(MessageAdapter adapter, Message message) {
        this.adapter = adapter;
        this.message = message;
    }

    @Override
    public void onClick(View view) {
        // The message is the one captured by create, not one read from the view.
        MessageAdapter.onMessageItemClick(adapter, message, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, Message message) {
        return MessageItemClickListener.obtain(adapter, message);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, Message message) {
        return new MessageItemClickListener(adapter, message);
    }
}
