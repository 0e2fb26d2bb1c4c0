/*
 * Shows a screen for when the network is down, and lets the user retry an intended navigation once
 * a connection exists. createIntent puts the title in the launch Intent but keeps the destination
 * Intent in a static field. onCreate reads that title, and the retry listener reads the static
 * field. So createIntent must run before the retry button can forward anywhere.
 */
package com.solnerio.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnerio.R;
import com.solnerio.sdk.utils.NetWorkUtils;
import com.solnerio.sdk.utils.ToolUtil;
import com.solnerio.utils.ToastHelper;
import com.solnerio.views.CommonTitle;
import com.solnerio.views.DialogHelper;

/**
 * 无网络时显示的页面
 */
public class NoNetworkActivity extends BaseActivity {
    private final static String EXTRA_TITLE = "com.rallelin.nonetwork.title";
    /**
     * This field is static and not sent as an extra, so it is shared by all instances. Each
     * createIntent call overwrites it, and the last one wins.
     */
    private static Intent targetIntent;

    public static Intent createIntent(Context context, String title, Intent intent) {
        Intent redirect = new Intent(context, NoNetworkActivity.class);
        redirect.putExtra(EXTRA_TITLE, title);
        targetIntent = intent;
        return redirect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.no_network);
        initTitle();
        initListeners();
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        // 重试
        findViewById(R.id.refresh).setOnClickListener(view -> {
            // The loading dialog is shown before the connectivity check. The offline and no-target
            // branches dismiss it, while the success branch finishes the activity instead.
            DialogHelper.showLoading(this, getString(R.string.on_refresh), false);
            // Only when connected with a stored target does it start that target and close.
            // Otherwise it dismisses the loading dialog again.
            if (NetWorkUtils.isConnected(activity)) {
                if (targetIntent != null) {
                    startActivity(targetIntent);
                    finish();
                } else {
                    DialogHelper.dismissLoading();
                }
            } else {
                ToastHelper.showDialogToast(this, null, getString(R.string.netconnection_fail));
                DialogHelper.dismissLoading();
            }
        });
        // 取消
        findViewById(R.id.nodata_iv_back).setOnClickListener(view -> finish());
    }

    private void initTitle() {
        // This is null when the activity was started without createIntent, in which case the title
        // is set from null.
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        CommonTitle commonTitle = ((CommonTitle) findViewById(R.id.ll_title))
                .setActivity(this)
                .setInfo(null, null)
                .setBackgroundColor(Integer.valueOf(getResources().getColor(R.color.white)))
                .setTitle(title);
        // The info icon is forced to 25dp square, converted to pixels for the current screen
        // density.
        commonTitle.getInfoIcon().getLayoutParams().height = ToolUtil.dip2px(this, 25.0F);
        commonTitle.getInfoIcon().getLayoutParams().width = ToolUtil.dip2px(this, 25.0F);
    }
}
