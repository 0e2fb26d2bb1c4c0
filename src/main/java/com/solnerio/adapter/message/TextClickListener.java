/*
 * Click listener that keeps a single text string and, on every click, passes it with the adapter
 * and the clicked view to MessageAdapter.onTextClick. create returns a new instance through
 * obtain.
 */
package com.solnerio.adapter.message;

import android.view.View;

final class TextClickListener implements android.view.View.OnClickListener {
    private final MessageAdapter adapter;
    private final String text;

    private TextClickListener(MessageAdapter adapter, String text) {
        this.adapter = adapter;
        this.text = text;
    }

    @Override
    public void onClick(View view) {
        MessageAdapter.onTextClick(adapter, text, view);
    }

    public static android.view.View.OnClickListener create(MessageAdapter adapter, String text) {
        return TextClickListener.obtain(adapter, text);
    }

    private static android.view.View.OnClickListener obtain(MessageAdapter adapter, String text) {
        return new TextClickListener(adapter, text);
    }
}
