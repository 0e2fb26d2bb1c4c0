/*
 * Base activity that tracks its lifecycle state in activityState and registers itself with
 * ActivityTaskManager. It also registers a MemeryCallBack for memory events, which it unregisters
 * on destroy. It routes view clicks to widgetClick and supplies empty hooks for handler messages
 * and HTTP results that subclasses override. Messages posted to mHandler reach handleMessage only
 * while activityState is not DESTROY.
 */
package com.solnerio.sdk.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HanlderCallBack;
import com.solnerio.sdk.intercallback.HttpCallBack;
import com.solnerio.sdk.intercallback.MemeryCallBack;
import com.solnerio.sdk.manager.ActivityTaskManager;
import com.solnerio.sdk.widget.MyProgressDialog;

import java.lang.ref.SoftReference;

public class SDKBaseActivity extends FragmentActivity implements View.OnClickListener, HanlderCallBack, HttpCallBack {

	public Activity activity;
	public Context mContext;
	private final int DESTROY = 0;
	private final int STOP = 2;
	private final int PAUSE = 1;
	private final int RESUME = 3;
	/**
	 * Starts at DESTROY, so handler messages that arrive before the first onResume are dropped.
	 */
	public int activityState = DESTROY;
	private MemeryCallBack memeryCallBack;
	private MyProgressDialog progressDialog;
	public Handler mHandler = new GFrameHandler(this);
	protected String TAG = getClass().getName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getApplicationContext();
		activity = this;

		// Runs before addActivity2Task, so this activity is not yet in the task manager's list
		// when that call is made.
		ActivityTaskManager.finishOtherActity(this);
		ActivityTaskManager.addActivity2Task(this);
		memeryCallBack = new MemeryCallBack();
		registerComponentCallbacks(memeryCallBack);
	}

	@Override
	protected void onResume() {
		activityState = RESUME;
		super.onResume();
	}

	@Override
	protected void onPause() {
		activityState = PAUSE;
		super.onPause();
	}

	@Override
	protected void onStop() {
		activityState = STOP;
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		activityState = DESTROY;
		ActivityTaskManager.destoryActivity4Task(this);
		if (memeryCallBack != null) {
			unregisterComponentCallbacks(memeryCallBack);
			// Called only after the callback is unregistered, and skipped when memeryCallBack is
			// already null.
			MemeryCallBack.checkCacheSize();
			memeryCallBack = null;
		}
		super.onDestroy();
	}

	public void widgetClick(View v) {
	}

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@Override
	public void onSuccess(ResponseBean bean) {

	}

	@Override
	public void onError(ResponseBean bean) {

	}

	/**
	 * Shows the progress dialog; cancelListener hears when the user cancels it.
	 */
	public void showProgressDialog(DialogInterface.OnCancelListener cancelListener) {
		if (progressDialog == null) {
			progressDialog = new MyProgressDialog(this);
		}
		progressDialog.setOnCancelListener(cancelListener);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	/**
	 * Sets the text of the progress dialog shown by showProgressDialog.
	 */
	public void setMsg(String msg) {
		// Has no effect before the first showProgressDialog call.
		if (progressDialog != null) {
			progressDialog.setMsg(msg);
		}
	}

	public void removeProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void gotoActivity(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		startActivity(intent);
	}

	public void gotoActivity(String aVitionName) {
		Intent intent = new Intent(aVitionName);
		startActivity(intent);
	}

	public boolean isForeground() {
		// True only between onResume and the following onPause.
		return activityState == RESUME;
	}

	protected void initParams() {

	}

	protected void initViews() {

	}

	protected void initListeners() {

	}

	/**
	 * 包含了SoftReference的handler
	 */
	private static class GFrameHandler extends Handler {

		private final SoftReference<SDKBaseActivity> outerInstance;

		GFrameHandler(SDKBaseActivity context) {
			outerInstance = new SoftReference<>(context);
		}

		@Override
		public void handleMessage(Message msg) {
			SDKBaseActivity activity = outerInstance.get();
			if (activity != null && (activity.activityState != 0)) {
				activity.handleMessage(msg);
			}
		}
	}

}
