package com.solnerio.sdk.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;

import com.solnerio.sdk.utils.NetWorkUtils;

/**
 * Watches connectivity while anything is bound to it, and on each change broadcasts the action it
 * was bound with, with the extra "isConnected".
 */
public class NetWorkService extends Service {

	public static final String EXTRA_ACTION = "action";
	public static final String EXTRA_CONNECTED = "isConnected";

	private String action;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (action == null) {
				return;
			}
			Intent change = new Intent(action);
			change.putExtra(EXTRA_CONNECTED, NetWorkUtils.isConnected(context));
			sendBroadcast(change);
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public IBinder onBind(Intent intent) {
		String given = intent.getStringExtra(EXTRA_ACTION);
		if (given != null) {
			action = given;
		}
		return new Binder();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
