/*
 * Click listener that forwards each click, with the clicked view, to its fragment's
 * openSelectedDetail; the static create method is the only way to build one.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.view.View;

final class ClickDispatchListener implements View.OnClickListener {
    private final ModelFragment owner;

    private ClickDispatchListener(ModelFragment fragment) {
        owner = fragment;
    }

    public static View.OnClickListener create(ModelFragment fragment) {
        return new ClickDispatchListener(fragment);
    }

    @Override
    public void onClick(View view) {
        owner.openSelectedDetail(view);
    }
}
