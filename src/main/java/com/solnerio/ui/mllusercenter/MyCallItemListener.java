/*
 * Links the call list adapter's callback to the activity. When a row asks for a call, that row's
 * CallBean goes unchanged to MyCallActivity.dialAndRecord.
 */
package com.solnerio.ui.mllusercenter;

import com.solnerio.adapter.mllusercenter.MyCallListAdapter;
import com.solnerio.contentprovider.mllusercenter.module.CallBean;

final class MyCallItemListener implements MyCallListAdapter.CallItemListener {
    private final MyCallActivity activity;

    private MyCallItemListener(MyCallActivity activity) {
        this.activity = activity;
    }

    /**
     * Returns a new instance each time, and it keeps the activity alive for as long as the adapter
     * holds it.
     */
    public static MyCallListAdapter.CallItemListener of(MyCallActivity activity) {
        return create(activity);
    }

    private static MyCallItemListener create(MyCallActivity activity) {
        return new MyCallItemListener(activity);
    }

    @Override
    public void onCallRequested(CallBean bean) {
        activity.dialAndRecord(bean);
    }
}
