/*
 * Bound service that turns system connectivity broadcasts into an app broadcast. onBind stores the
 * action named by the client's EXTRA_ACTION. The receiver registered in onCreate re-checks the
 * network through NetWorkUtils on each change, logs the new state and, when an action is known,
 * sends it with EXTRA_CONNECTED. NetWorkUtils.startNetService is the side that binds.
 */
package com.solnerio.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.solnerio.sdk.R;
import com.solnerio.sdk.utils.LogUtils;
import com.solnerio.sdk.utils.NetWorkUtils;

/**
 * Watches connectivity while anything is bound to it, and on each change broadcasts the action it
 * was bound with, with the extra "isConnected".
 */
public class NetWorkService extends Service {

	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_CONNECTED = "isConnected";

	private static final String TAG = "NetWorkService";

	private String action;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			boolean connected = NetWorkUtils.isConnected(context);
			// No connection, Wi-Fi, or any other connected type each pick one of three log texts.
			int state = !connected ? R.string.change_no_net
					: NetWorkUtils.isWifi(context) ? R.string.change_wifi_net : R.string.change_threeg_net;
			LogUtils.i(TAG, getString(state));
			// Without an action the change is only logged.
			if (action == null) {
				return;
			}
			Intent change = new Intent(action);
			change.putExtra(EXTRA_CONNECTED, connected);
			sendBroadcast(change);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		// Registered for the service's whole life and removed in onDestroy, so changes are seen
		// only while some client keeps it bound.
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
		LogUtils.i(TAG, getString(R.string.regist_sys_net_brodcast));
	}

	@Override
	public IBinder onBind(Intent intent) {
		String given = intent.getStringExtra(EXTRA_ACTION);
		// A bind without the extra keeps the earlier action.
		if (given != null) {
			action = given;
		}
		LogUtils.i(TAG, getString(R.string.service_connected));
		return new Binder();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
