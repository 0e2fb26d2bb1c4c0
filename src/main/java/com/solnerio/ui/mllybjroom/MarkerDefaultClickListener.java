/*
 * Shared click handler with no state: one static instance forwards every click, with its view, to
 * the static MarkerActivity.onCancelClick.
 */
package com.solnerio.ui.mllybjroom;

import android.view.View;
import android.view.View.OnClickListener;


final class MarkerDefaultClickListener implements OnClickListener {
    private static final MarkerDefaultClickListener INSTANCE = new MarkerDefaultClickListener();

    private MarkerDefaultClickListener() {
    }

    public static OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View view) {
        MarkerActivity.onCancelClick(view);
    }
}
