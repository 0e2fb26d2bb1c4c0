/*
 * Base fragment that gives each subclass its own image loader and reports page start and end to
 * Umeng analytics under the concrete class's simple name. It also dismisses the shared loading
 * dialog after both success and error responses.
 */
package com.solnerio.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.fragment.SDKBaseFragment;
import com.solnerio.utils.ImageLoader2;
import com.solnerio.views.DialogHelper;
import com.umeng.analytics.MobclickAgent;

public class BaseFragment extends SDKBaseFragment {

    protected ImageLoader2 helper;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        helper = new ImageLoader2(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause; both use the subclass name, so each screen is counted
        // separately.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        DialogHelper.dismissLoading();
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
        DialogHelper.dismissLoading();
    }
    protected void showToast(String message) {
        // A detached fragment has no activity, so in that case the toast is skipped.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
