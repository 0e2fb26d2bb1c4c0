package com.solnerio.sdk.thread;

import android.content.Context;
import android.util.Log;

/**
 * Logs an uncaught exception, then hands it to the handler that was installed before.
 */
public class CatchRuntimeCrash implements Thread.UncaughtExceptionHandler {

	private static CatchRuntimeCrash instance;

	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;

	private CatchRuntimeCrash() {
	}

	public static synchronized CatchRuntimeCrash getInstance(Context context) {
		if (instance == null) {
			instance = new CatchRuntimeCrash();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Log.e("CatchRuntimeCrash", "uncaught exception in " + thread.getName(), ex);
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}
}
