/*
 * Click listener that sends the web activity back through its goBack method.
 */
package com.solnerio.ui;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final AuthWebActivity webActivity;

    CloseClickListener(AuthWebActivity webActivity) {
        this.webActivity = webActivity;
    }

    @Override
    public void onClick(View v) {
        webActivity.goBack();
    }
}
