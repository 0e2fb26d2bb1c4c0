/*
 * Shows a confirm screen for a login request that carries the scanned "content" extra. Confirming
 * sends a "login" request and waits, closing on success or showing the server's error; cancelling
 * sends a request under another flag and closes at once. Both buttons log an analytics event
 * first.
 */
package com.solnerio.ui.mllhome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solnerio.R;
import com.solnerio.contentprovider.home.HomeDataProvider;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.ui.BaseActivity;
import com.solnerio.utils.ToastHelper;
import com.umeng.analytics.MobclickAgent;

public class ScanActivity extends BaseActivity {
    @Bind(R.id.back)
    ImageView back;
    @Bind(R.id.confirm_login)
    Button confirmLogin;
    @Bind(R.id.confirm_cancle)
    TextView confirmCancle;
    private HomeDataProvider loginRequest;
    private String scanContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_confirm);
        // Binding must come before the listener calls, because it fills the back, confirmLogin and
        // confirmCancle fields used next.
        ButterKnife.bind(this);
        back.setOnClickListener(this);
        confirmLogin.setOnClickListener(this);
        confirmCancle.setOnClickListener(this);
        loginRequest=new HomeDataProvider(this);
        scanContent = getIntent().getStringExtra("content");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm_login:
                MobclickAgent.onEvent(this,"scan_login");
                // The "login" flag marks the response so that onSuccess and onError react only to
                // this request.
                loginRequest.getPagedList("login",scanContent,true,this);
                break;
            case R.id.confirm_cancle:
                MobclickAgent.onEvent(this,"scan_login_cancle");
                // The screen closes right away, so the outcome of this request is not shown.
                loginRequest.getPagedList("lo",scanContent,false,this);
                finish();
                break;
        }
    }

    @Override
    public void onSuccess(ResponseBean bean) {
        super.onSuccess(bean);
        // Responses with any other flag are ignored here after the base handling.
        if(bean.flagId.equals("login")){
            ToastHelper.showShortToast(this,"登录成功");
            finish();
        }
    }

    @Override
    public void onError(ResponseBean bean) {
        super.onError(bean);
        if(bean.flagId.equals("login")){
            ToastHelper.showShortToast(this,bean.errorMsg);
        }
    }


}
