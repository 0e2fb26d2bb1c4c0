/*
 * Turns a HotlineSpan into a click listener, so the hotline dialog's positive button places the
 * call through that span.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

final class HotlineCallListener implements View.OnClickListener {
    private final HotlineSpan span;

    private HotlineCallListener(HotlineSpan span) {
        this.span = span;
    }

    public static View.OnClickListener of(HotlineSpan span) {
        return create(span);
    }

    private static HotlineCallListener create(HotlineSpan span) {
        return new HotlineCallListener(span);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed along, but callHotline does not read it.
        span.callHotline(v);
    }
}
