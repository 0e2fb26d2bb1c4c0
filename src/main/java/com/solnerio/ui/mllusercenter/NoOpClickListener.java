/*
 * Shared stateless listener whose click runs HotlineSpan's empty ignoreClick, so the hotline
 * dialog's cancel button has no effect.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    private static final NoOpClickListener INSTANCE = new NoOpClickListener();

    private NoOpClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        HotlineSpan.ignoreClick(v);
    }
}
