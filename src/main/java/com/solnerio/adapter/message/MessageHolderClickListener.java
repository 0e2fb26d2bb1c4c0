/*
 * Click listener that keeps a message, its view holder and a text string, and on each click passes
 * them with the clicked view to MessageAdapter.onMessageHolderClick. create reaches the private
 * constructor through obtain, so callers receive only the OnClickListener interface.
 */
package com.solnerio.adapter.message;

import android.view.View;

import com.evtevia.entity.Message;

final class MessageHolderClickListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final Message message;
    private final MessageAdapter.MessageViewHolder holder;
    private final String text;

    private MessageHolderClickListener(MessageAdapter adapter, Message message, MessageAdapter.MessageViewHolder holder, String text) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        // The four values were fixed when the listener was made, so every click on the view
        // reports the same message and holder.
        MessageAdapter.onMessageHolderClick(adapter, message, holder, text, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, Message message, MessageAdapter.MessageViewHolder holder, String text) {
        return MessageHolderClickListener.obtain(adapter, message, holder, text);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, Message message, MessageAdapter.MessageViewHolder holder, String text) {
        return new MessageHolderClickListener(adapter, message, holder, text);
    }
}
