/*
 * Click listener tied to a message view holder and a path string; each click calls
 * MessageAdapter.onHolderPathClick with the adapter, those two values and the clicked view. create
 * builds a new instance through obtain and returns it typed as OnClickListener.
 */
package com.solnerio.adapter.message;

import android.view.View;

final class ViewHolderClickListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final MessageAdapter.MessageViewHolder holder;
    private final String path;

    private ViewHolderClickListener(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, String path) {
        this.adapter = adapter;
        this.holder = holder;
        this.path = path;
    }

    @Override
    public void onClick(View view) {
        // The holder reference is fixed at creation, so it points at the same holder even after
        // that holder is rebound.
        MessageAdapter.onHolderPathClick(adapter, holder, path, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, String path) {
        return ViewHolderClickListener.obtain(adapter, holder, path);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, MessageAdapter.MessageViewHolder holder, String path) {
        return new ViewHolderClickListener(adapter, holder, path);
    }
}
