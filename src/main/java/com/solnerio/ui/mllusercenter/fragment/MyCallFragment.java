/*
 * Lists the user's past calls and places new ones from that list. The fragment is injected from
 * the host's UserCenterComponent and registers itself as the view of MyCallPresenter. The
 * presenter then drives showLoading, showCalls, showEmptyView and the other view methods.
 * showCalls converts CallEntity items into CallBeans kept in a list that survives configuration
 * changes, because the instance is retained. Tapping a row saves a CallRecord in AccountStore and
 * starts a call. Two seconds later it hands the adapter a fresh copy of that row stamped with the
 * current time.
 */
package com.solnerio.ui.mllusercenter.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.rallelin.core.ChatManager;
import com.rallelin.module.sample.domain.entity.CallEntity;
import com.solnerio.R;
import com.solnerio.adapter.mllusercenter.MyCallListAdapter;
import com.solnerio.contentprovider.mllusercinter.module.CallBean;
import com.solnerio.di.base.components.UserCenterComponent;
import com.solnerio.presentation.presenter.MyCallPresenter;
import com.solnerio.store.AccountStore;
import com.solnerio.store.CallRecord;
import com.solnerio.ui.BaseFragment;
import com.solnerio.ui.UILApplication;
import com.solnerio.ui.mllusercenter.MyCallView;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class MyCallFragment extends BaseFragment implements MyCallView {

    @Bind(R.id.no_call_img)
    LinearLayout no_call_img;
    @Bind(R.id.call_list_id)
    RecyclerView call_list;
    @Bind(R.id.ll_title)
    CommonTitle ll_title;
    @Inject
    MyCallPresenter presenter;
    @Inject
    MyCallListAdapter adapter;
    /**
     * Owned by the retained fragment and refilled in place by showCalls. This same list object is
     * what the adapter receives.
     */
    private final List<CallBean> callBeans;


    public MyCallFragment() {
        // Retain this fragment across configuration changes.
        setRetainInstance(true);
        callBeans = new ArrayList<>();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills presenter and adapter here, before onViewCreated uses them.
        getComponent(UserCenterComponent.class).inject(this);  // 注入依赖

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_usercenter_mycollect, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTitle();
        // Set up presenter and adapter
        presenter.setView(this);
        adapter.setOnCallClickListener(adapterListener);
        // Set up views
        call_list.setLayoutManager(new LinearLayoutManager(context()));
        call_list.setAdapter(adapter);

        // On a configuration change the calls are not reloaded, because the retained fragment
        // still holds them.
        if (savedInstanceState == null || callBeans.isEmpty()) {
            loadCalls();
        }


    }

    private void initTitle() {
        ll_title.init(getActivity())
                .setRightButton(null, null)
                .setBarColor(getResources().getColor(R.color.white))
                .setTitle(getResources().getString(R.string.user_center_my_call));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The retained fragment outlives its view, so the bound views are released here rather
        // than in onDestroy.
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is torn down only when the fragment itself is destroyed, not at each view
        // teardown, matching the retained instance.
        presenter.destroy();
    }

    @Override
    public void showLoading() {
        LoadingDialog.show(getActivity(), "加载中...", true);
    }

    @Override
    public void hideLoading() {
        LoadingDialog.dismiss();
    }

    @Override
    public void showEmptyView() {
        call_list.setVisibility(android.view.View.GONE);
        no_call_img.setVisibility(View.VISIBLE);
    }

    @Override
    public void showListView() {
        no_call_img.setVisibility(View.GONE);
        call_list.setVisibility(View.VISIBLE);
    }

    @Override
    public void showToast(String message) {
        showToastMessage(message);

    }

    @Override
    public Context context() {
        return getActivity().getApplicationContext();
    }

    private void loadCalls() {
        if (presenter != null) {
            presenter.loadCalls();
        }
    }


    @Override
    public void showCalls(List<CallEntity> calls) {
        callBeans.clear();
        for (CallEntity call : calls) {
            CallBean callBean = new CallBean();
            callBean.image = call.image;
            // The display name falls back from name to phone to the image field. For example, an
            // empty name with phone "123" shows "123".
            if (!TextUtils.isEmpty(call.name)) {
                callBean.name = call.name;
            } else if (!TextUtils.isEmpty(call.phone)) {
                callBean.name = call.phone;
            } else {
                callBean.name = call.image;
            }
            callBean.phon = call.phone;
            callBean.date = call.date;
            callBeans.add(callBean);
        }

        // Passes the retained list object itself rather than a new list.
        adapter.setCalls(callBeans);
    }

    //点击拨打电话
    private MyCallListAdapter.OnCallClickListener adapterListener = new MyCallListAdapter.OnCallClickListener() {
        @Override
        public void onCallClick(CallBean callBean) {
            callContact(callBean);
        }
    };

    /**
     * Prefers the phone field, then the display name (which showCalls may have filled from phone
     * or image), then an empty string, which gives a bare "tel:" URI.
     */
    private String getCallNumber(CallBean callUser) {
        if (callUser.phon != null) {
            return callUser.phon;
        } else {
            return callUser.name != null ? callUser.name : "";
        }
    }

    /**
     * Saves the record under UILApplication.user, so a user must be set before this runs. The call
     * is started only after the record is added.
     */
    final void callContact(final CallBean callBean) {
        CallRecord record = new CallRecord();
        record.setImage(callBean.image);
        record.setDate("" + ChatManager.getInstance().currentTime());
        record.setName(callBean.name);
        record.setPhone(callBean.phon);
        record.setUsername(UILApplication.user.getUsername());
        AccountStore.getInstance().addRecord(record);

        // ACTION_CALL places the call directly instead of opening the dialer.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getCallNumber(callBean)));
        // NEW_TASK lets startActivity work from a non-activity context. EXCLUDE_FROM_RECENTS keeps
        // the started task out of the recents list.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        mContext.startActivity(intent);

        // Builds a timestamped copy instead of changing the bean the adapter already holds.
        final CallBean callUser1 = new CallBean();
        callUser1.image = callBean.image;
        callUser1.name = callBean.name;
        callUser1.phon = callBean.phon;
        callUser1.avatar = callBean.avatar;
        callUser1.date = "" + ChatManager.getInstance().currentTime();
        // The Handler is bound to the calling thread's looper, here the UI thread of the click, so
        // the adapter update runs there after 2000 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                deleteCall(callUser1);
            }
        }, 2000);
    }

    /**
     * Only forwards the timestamped copy to adapter.updateCall.
     */
    final void deleteCall(CallBean callBean) {
        adapter.updateCall(callBean);

    }

}
