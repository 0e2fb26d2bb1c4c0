/*
 * Packages one call to MessageAdapter.runDelayedMessage with its adapter, path, view holder,
 * message and flag, so the call can be handed around as a Runnable and made later. create goes
 * through obtain to the private constructor, and run passes the five stored values on unchanged.
 */
package com.solnerio.adapter.message;

import com.evtevia.entity.Message;

final class DelayedMessageTask implements Runnable {
    private final MessageAdapter adapter;
    private final String path;
    private final MessageAdapter.MessageViewHolder holder;
    private final Message message;
    private final boolean flag;

    private DelayedMessageTask(MessageAdapter adapter, String path, MessageAdapter.MessageViewHolder holder, Message message, boolean flag) {
        this.adapter = adapter;
        this.path = path;
        this.holder = holder;
        this.message = message;
        this.flag = flag;
    }

    @Override
    public void run() {
        // The values are the ones captured when the task was created; nothing is looked up again
        // when the task runs.
        MessageAdapter.runDelayedMessage(adapter, path, holder, message, flag);
    }

    public static Runnable create(MessageAdapter adapter, String path, MessageAdapter.MessageViewHolder holder, Message message, boolean flag) {
        return DelayedMessageTask.obtain(adapter, path, holder, message, flag);
    }

    private static Runnable obtain(MessageAdapter adapter, String path, MessageAdapter.MessageViewHolder holder, Message message, boolean flag) {
        return new DelayedMessageTask(adapter, path, holder, message, flag);
    }
}
