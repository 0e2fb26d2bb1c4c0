/*
 * Click listener that passes the clicked view to the fragment's openModelDetail; apart from that
 * target method it matches ClickDispatchListener.
 */
package com.solnerio.ui.mllybjroom.listeners;

import android.view.View;

final class OwnerClickBridge implements View.OnClickListener {
    private final ModelFragment owner;

    private OwnerClickBridge(ModelFragment fragment) {
        owner = fragment;
    }

    public static View.OnClickListener create(ModelFragment fragment) {
        return new OwnerClickBridge(fragment);
    }

    @Override
    public void onClick(View view) {
        owner.openModelDetail(view);
    }
}
