/*
 * Shows nothing of its own: onCreate hands the launching intent to the WeChat API, which reports
 * the result through onResp, and then finishes. onResp copies only errCode and errStr into a
 * BaseRespBean before broadcasting it.
 */
package com.solnerio.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.solnerio.apis.mllpay.bean.BaseRespBean;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * WeChat opens this screen with its answer to a payment; the answer goes on to MllPayActivity as
 * the broadcast com.mllquerypaystate, with a BaseRespBean under "BaseResp".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The API is created with a null app id and is used here only to handle the incoming
        // intent.
        IWXAPI api = WXAPIFactory.createWXAPI(this, null);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        BaseRespBean bean = new BaseRespBean();
        bean.errCode = resp.errCode;
        bean.errStr = resp.errStr;
        Intent intent = new Intent("com.mllquerypaystate");
        // setPackage keeps the broadcast inside this app, so only the app's own receivers get the
        // result.
        intent.setPackage(getPackageName());
        intent.putExtra("BaseResp", bean);
        sendBroadcast(intent);
    }
}
