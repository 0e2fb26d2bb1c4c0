/*
 * Receives call records posted as message objects, adds each one to the adapter, then refreshes
 * the adapter.
 */
package com.solnerio.adapter.mllusercenter;

import android.os.Handler;
import android.os.Message;

import com.solnerio.contentprovider.mllusercenter.module.CallBean;

import java.util.ArrayList;

class CallHandler extends Handler {
    final CallHistoryAdapter adapter;

    CallHandler(CallHistoryAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        CallBean temp = (CallBean) msg.obj;
        adapter.addCall(temp);
        // Passes a new ArrayList copy of calls, not the adapter's own list object.
        adapter.updateCalls(new ArrayList<>(adapter.calls), true);
    }
}
