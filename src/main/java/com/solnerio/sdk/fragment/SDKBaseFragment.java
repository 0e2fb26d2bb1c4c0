/*
 * Base fragment that keeps the attached Context in mContext and routes clicks to widgetClick. Its
 * handler delivers messages only while the fragment is attached. When the fragment is hidden, it
 * clears Fresco's memory caches and requests garbage collection.
 */
package com.solnerio.sdk.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HanlderCallBack;
import com.solnerio.sdk.intercallback.HttpCallBack;

import java.lang.ref.SoftReference;

public class SDKBaseFragment extends Fragment implements View.OnClickListener, HanlderCallBack, HttpCallBack {

	public Context mContext;
	public Handler mHandler = new GFrameHandler(this);

	@Override
	public void onClick(View v) {
		widgetClick(v);
	}

	protected void widgetClick(View v) {
	}

	@Override
	public void handleMessage(Message msg) {
	}

	@CallSuper
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Runs only on hide; showing the fragment again clears nothing.
		if (hidden) {
			Fresco.getImagePipeline().clearMemoryCaches();
			System.gc();
		}
	}

	@CallSuper
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.mContext = context;
	}

	@CallSuper
	@Override
	public void onDetach() {
		super.onDetach();
		// Both mContext and mHandler are null after detach, so subclasses must not use mHandler
		// once detached.
		mContext = null;
		mHandler = null;
	}

	@Override
	public void onSuccess(ResponseBean bean) {

	}

	@Override
	public void onError(ResponseBean bean) {

	}

	static class GFrameHandler extends Handler {

		private final SoftReference<SDKBaseFragment> outerInstance;

		GFrameHandler(SDKBaseFragment fragment) {
			outerInstance = new SoftReference<>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			SDKBaseFragment fragment = outerInstance.get();
			// Drops the message if the fragment has been collected, detached, or has no Context
			// because onDetach cleared it.
			if (fragment != null && (!fragment.isDetached()) && fragment.mContext != null) {
				fragment.handleMessage(msg);
			}
		}
	}
}
