package com.solnerio;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.solnerio.activity.LoginActivity;
import com.solnerio.apis.mlllogin.bean.SecurityCodeBean;
import com.solnerio.db.MLLCityDBDAO;
import com.solnerio.sdk.activity.SDKBaseActivity;
import com.solnerio.sdk.bean.ResponseBean;
import com.solnerio.sdk.utils.NetWorkUtils;

public class BaseActivity extends SDKBaseActivity {
    MsgBroadCastReceiver msgReciver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NetWorkUtils.startNetService(this, null);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        NetWorkUtils.unbindService(this);
        if (this.msgReciver != null) {
            mContext.unregisterReceiver(msgReciver);
            msgReciver = null;
        }
    }

    @Override
    protected void initParams() {
        super.initParams();
        this.msgReciver = new MsgBroadCastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.solnerio.core.msg");
        filter.addAction("com.network.state.action");
        filter.setPriority(1);
        mContext.registerReceiver(msgReciver, filter);
    }

    @Override
    public void onError(ResponseBean responseBeah) {
        super.onError(responseBeah);
    }

    @Override
    public void onSuccess(ResponseBean responseBeah) {
        super.onSuccess(responseBeah);
    }

    class MsgBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        }
    }

    private Intent srcIntent;

    public void startActivityCheckLogin(Intent intent) {
        srcIntent = intent;
        SecurityCodeBean user = MLLCityDBDAO.getInstanceDao().QueryUser();
        if (user == null) {
            Intent loginIntent = new Intent(mContext, LoginActivity.class);
            startActivityForResult(loginIntent, 200);
        } else {
            startActivity(srcIntent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 200:
                startActivity(srcIntent);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * 隐藏软键盘
     */
    public void hideInput(EditText view) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) this
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (this.getCurrentFocus() != null) {
                inputMethodManager.hideSoftInputFromWindow(this
                        .getCurrentFocus().getWindowToken(), 2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTitleAndStatusBar() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 是否全屏显示
     */
    public void setFullWindow(boolean isfull) {
        if (isfull) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow()
                    .addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
