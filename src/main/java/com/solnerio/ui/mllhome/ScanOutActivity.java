/*
 * Shown when a scanned login code has expired: back closes the screen and the retry button starts
 * a new QR scan. A result holding the login marker goes to the server with the saved user's id,
 * tagged "scan"; success opens ScanActivity with the scanned text, an error mentioning expiry
 * reopens this screen, and other errors appear as a toast. Any other scanned text goes to the URL
 * router, and the screen closes.
 */
package com.solnerio.ui.mllhome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnerio.R;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.cache.LocalDataStore;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ToastHelper;
import com.solnerio.utils.UrlRouter;
import com.solnerio.views.zxing.scan.CaptureHelper;
import com.solnerio.views.zxing.scan.ScanResult;
import com.umeng.analytics.MobclickAgent;

public class ScanOutActivity extends BaseActivity {


    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.confirm_login)
    Button confirmLogin;

    private HomeDataProvider scanRequest;

    private String scanContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qr_outdate);
        ButterKnife.bind(this);
        // The activity is the click listener for both views, and onClick below tells them apart by
        // view id.
        back.setOnClickListener(this);
        confirmLogin.setOnClickListener(this);
        // The request object takes this activity as its callback, so replies come back through
        // onSuccess and onError.
        scanRequest = new HomeDataProvider(this);

        // scanContent starts as the "content" extra and is replaced by each new login scan, so
        // ScanActivity receives the most recently scanned code.
        scanContent = getIntent().getStringExtra("content");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.confirm_login:
                MobclickAgent.onEvent(ScanOutActivity.this,"scan_retry");
               // Request code 1 has to match the case in onActivityResult that parses the scan.
               new CaptureHelper(this).startScan(1);
                break;
        }
    }
    @Override
    public void onSuccess(ResponseBean obj) {
        super.onSuccess(obj);
        // Only replies tagged "scan", the tag given to getCouponList, lead on to ScanActivity.
        if (TextUtils.equals(obj.flagId, "scan")) {
            Intent intent = new Intent(ScanOutActivity.this, ScanActivity.class);
            intent.putExtra("content",scanContent);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onError(ResponseBean error) {
        if (error.flagId.equals("scan")) {//有扫码历史二维码过期
            // The error text tells expiry apart from other errors; the reopened screen gets no
            // "content" extra, so its scanContent stays null until a new scan.
            if (error.errorMsg.contains("过期")) {
                startActivity(new Intent(ScanOutActivity.this,ScanOutActivity.class));
                finish();
            }else {
                ToastHelper.showShortToast(ScanOutActivity.this,error.errorMsg);
            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK, such as a cancelled scan, falls through and leaves this
        // screen open.
        switch (resultCode) {
            case Activity.RESULT_OK:
                switch (requestCode) {
                    case 1: {
                        ScanResult result = CaptureHelper.parseResult(
                                requestCode, resultCode, data);
                        if (result != null) {
                            // Text containing "mllLogin_" is treated as a login code; anything
                            // else is treated as a link for the router.
                            if (result.getText().contains("mllLogin_")) {//扫码登陆
                                // The saved user is dereferenced directly, so this path expects a
                                // logged-in user.
                                SecurityCodeBean savedUser = LocalDataStore.getInstance().getSavedUser();
                                scanContent = result.getText();
                                scanRequest.getCouponList("scan", "", result.getText(), savedUser.user_id, ScanOutActivity.this);
                            } else {
                                new UrlRouter(this).route(result.getText());
                                finish();
                            }
                        }
                        break;
                    }
                }
                break;
        }
    }
}
