/*
 * Single shared listener that passes each click to SetSexActivity.ignoreView. It holds no state,
 * so one instance can serve every view.
 */
package com.solnerio.ui.mllusercenter;

import android.view.View;

final class SetSexClickListener implements View.OnClickListener {
    private static final SetSexClickListener INSTANCE = new SetSexClickListener();

    private SetSexClickListener() {
    }

    public static View.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(View v) {
        SetSexActivity.ignoreView(v);
    }
}
