/*
 * Reads the active network through ConnectivityManager and keeps one binding to NetWorkService per
 * Context. startNetService records the connection in a WeakHashMap before binding, and
 * unbindService removes and unbinds it, so the service runs while at least one context holds a
 * binding.
 */
package com.solnerio.sdk.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.solnerio.sdk.service.NetWorkService;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Connectivity answers, and the binding of each context to NetWorkService, which broadcasts
 * network changes.
 */
public class NetWorkUtils {

	/**
	 * Weak keys let an entry vanish once its context is collected; every access goes through a
	 * synchronized block.
	 */
	private static final Map<Context, ServiceConnection> connections = new WeakHashMap<>();

	/**
	 * True when the active network is connected.
	 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		// No active network gives null info and so false.
		return info != null && info.isConnected();
	}

	/**
	 * True when the active network is connected and is Wi-Fi.
	 */
	public static boolean isWifi(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return manager == null ? null : manager.getActiveNetworkInfo();
	}

	/**
	 * Binds context to NetWorkService. A non-null action is the one the service broadcasts on each
	 * network change.
	 */
	public static void startNetService(Context context, String action) {
		Intent intent = new Intent(context, NetWorkService.class);
		if (action != null) {
			intent.putExtra(NetWorkService.EXTRA_ACTION, action);
		}
		// Both callbacks are empty: the binding exists to keep the service alive.
		ServiceConnection connection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		synchronized (connections) {
			// A context already bound returns here, so a second call neither binds again nor
			// changes the action.
			if (connections.containsKey(context)) {
				return;
			}
			connections.put(context, connection);
		}
		context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
	}

	/**
	 * Unbinds what startNetService bound for context.
	 */
	public static void unbindService(Context context) {
		ServiceConnection connection;
		synchronized (connections) {
			connection = connections.remove(context);
		}
		// A context never bound, or already unbound, is skipped.
		if (connection != null) {
			context.unbindService(connection);
		}
	}
}
