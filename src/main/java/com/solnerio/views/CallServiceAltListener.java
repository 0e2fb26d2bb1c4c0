/*
 * Click listener bound to a context: on click it calls DialogHelper.callCustomerServiceAlt, which
 * closes the login-failure dialog and starts the phone call; create returns a new instance each
 * time.
 */
package com.solnerio.views;

import android.content.Context;
import android.view.View;

final class CallServiceAltListener implements View.OnClickListener {
    private static View.OnClickListener newInstance(Context ctx) {
        return new CallServiceAltListener(ctx);
    }

    private final Context ctx;

    private CallServiceAltListener(Context ctx) {
        this.ctx = ctx;
    }

    @Override
    public void onClick(View v) {
        DialogHelper.callCustomerServiceAlt(ctx, v);
    }

    public static View.OnClickListener create(Context ctx) {
        return new CallServiceAltListener(ctx);
    }
}
