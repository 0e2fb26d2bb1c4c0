/*
 * Lists the signed-in user's saved call records, and saves and dials a call entry. initParams
 * loads records from LocalDataStore into calls, chooses between the list and the empty view, then
 * hands the list to a MyCallListAdapter whose item listener is built from this activity.
 * dialAndRecord saves a new CallRecord, starts the call, and schedules MyCallRunnable with a fresh
 * copy of the entry 200 ms later. addCallToAdapter appends an entry to the adapter.
 */
package com.solnerio.ui.mllusercenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.solnerio.R;
import com.solnerio.adapter.mllusercenter.MyCallListAdapter;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.CallRecord;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.mllusercenter.module.CallBean;
import com.solnerio.ui.AuthorityActivity;
import com.solnerio.utils.CallHandler;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的电话
 */
public class MyCallActivity extends AuthorityActivity {

	private static final String EXTRA_USERNAME = "com.rallelin.INTENT_PARAM_USERNAME";

	private LinearLayout noCallView;
	private RecyclerView callList;
	private final List<CallBean> calls = new ArrayList<>();
	private MyCallListAdapter adapter;
	private SecurityCodeBean currentUser;
	private MyCallListAdapter.CallItemListener itemListener = MyCallItemListener.of(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_usercenter_mycollect);
		
		initViews();
		setupTitle();
		initParams();
		initListeners();
	}

	public static Intent newIntent(Context context, String username) {
		Intent intent = new Intent(context, MyCallActivity.class);
		intent.putExtra(EXTRA_USERNAME, username);
		return intent;
	}

	private void setupTitle() {
		CommonTitle commonTitle = (CommonTitle) findViewById(R.id.ll_title);
		commonTitle.setActivity(this).setBackButton(null, null)
				.setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
				.setTitleText(getResources().getString(R.string.user_center_my_call));
	}

	@Override
	protected void initViews() {
		super.initViews();
		noCallView = (LinearLayout) findViewById(R.id.no_call_img);
		callList = (RecyclerView) findViewById(R.id.call_list_id);
		callList.setLayoutManager(new LinearLayoutManager(this));
	}

	@Override
	protected void initParams() {
		super.initParams();
		loadCalls();
		// Visibility is decided from calls as loaded here, before the adapter exists;
		// addCallToAdapter does not touch it.
		if (calls.size() != 0) {
			noCallView.setVisibility(View.GONE);
			callList.setVisibility(View.VISIBLE);
		} else {
			noCallView.setVisibility(View.VISIBLE);
			callList.setVisibility(View.GONE);
		}

		adapter = new MyCallListAdapter(mContext);
		adapter.setListener(itemListener);
		callList.setAdapter(adapter);
		
		adapter.setCalls(calls);		
	}

	private void loadCalls() {
		currentUser = LocalDataStore.getInstance().getSavedUser();
		// With no saved user the screen closes, but finish only schedules that, so initParams
		// still builds the adapter with an empty list.
		if (currentUser == null) {
			ToastHelper.showShortToast(mContext, "你的账号在其它设备登录，请重新登录");
			finish();
		} else {
			for (CallRecord c : LocalDataStore.getInstance().getCallRecords(currentUser.userName)) {
				CallBean cb = new CallBean();
				cb.image = c.getAvatar();
				// The label falls back from nickname to phone to avatar; e.g. an empty nickname
				// with phone 123 gives the name 123.
				if (c.getNickName() != null && !"".equals(c.getNickName())) {
					cb.name = c.getNickName();
				} else if (c.getPhone() != null && !"".equals(c.getPhone())) {
					cb.name = c.getPhone();
				} else {
					cb.name = c.getAvatar();
				}
				cb.phon = c.getPhone();
				cb.date = c.getDate();
				calls.add(cb);
			}
		}
	}

	@Override
	protected void initListeners() {
		super.initListeners();
	}

	final void dialAndRecord(CallBean call) {
		ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
		try {
			CallRecord cr = new CallRecord();
			cr.setAvatar(call.image);
			// The date is epoch milliseconds written as a decimal string.
			cr.setDate(System.currentTimeMillis() + "");
			cr.setNickName(call.name);
			cr.setPhone(call.phon);
			cr.setUserName(currentUser.userName);
			LocalDataStore.getInstance().saveCallRecord(cr);

			// 启动电话拨号界面
			CallHandler.call(mContext, displayLabel(call));

			// A fresh CallBean stamped with the current time is built instead of reusing call,
			// then posted 200 ms later through a Handler bound to the calling thread's Looper.
			CallBean cb = new CallBean();
			cb.image = call.image;
			cb.name = call.name;
			cb.phon = call.phon;
			cb.avatar = call.avatar;
			cb.date = System.currentTimeMillis() + "";

			Handler postHandler = new Handler();
			postHandler.postDelayed(MyCallRunnable.of(this, cb), 200);

		} catch (Exception e) {

			// Any exception from the block above lands here, including one from saving the record,
			// and is reported as a missing phone permission.
			ToastHelper.showDialogToast(mContext, null, "应用程序未获得电话权限，需要用户到设置界面手动获取");

		}
	}

	final void addCallToAdapter(CallBean call) {
		adapter.addCall(call);
	}

	private String displayLabel(CallBean call) {
		// Uses the phone number first, else the name, else an empty string; this is the value
		// passed to CallHandler.call.
		return call.phon != null ? call.phon : 
			call.name != null ? call.name : "";
	}
}
