/*
 * Base support-library Fragment that implements HttpCallBack with empty onSuccess and onError, so
 * subclasses override only the callbacks they use.
 */
package com.solnerio.sdk.fragment;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.intercallback.HttpCallBack;

/**
 * Fragment的父类
 * 
 */
@SuppressLint("NewApi")
public class ADKBaseFragment extends Fragment implements HttpCallBack {

	@Override
	public void onSuccess(ResponseBean responseBeah) {
	}

	@Override
	public void onError(ResponseBean responseBeah) {
	}

}
