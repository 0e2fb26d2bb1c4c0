// Stand-in for the legacy WeChat SDK's IWXAPI (a billing service). WeChat counts as installed when
// its package is; a request is handed to WeChat only then (sendReq answers whether it was). WeChat
// answers a payment through the app's <package>.wxapi.WXPayEntryActivity: unpaid, the user cancelled
// (errCode -2), unless a test's own call to answerNextPayment says otherwise; a paid answer (0) is
// first reported to the shop's server, as WeChat's server does.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * An interface in the SDK; a class here, made only by WXAPIFactory.
 */
public class IWXAPI {
    private static final String ERR_CODE = "_wxapi_baseresp_errcode";
    private static volatile Integer nextErrCode;
    private final Context context;

    /** For tests: WeChat's answer to the next payment (0 paid, -1 failed, -2 cancelled). */
    public static void answerNextPayment(int errCode) {
        nextErrCode = errCode;
    }

    IWXAPI(Context context) {
        this.context = context;
    }

    public boolean registerApp(String appId) {
        return true;
    }

    public boolean isWXAppInstalled() {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Any installed WeChat counts here; the SDK also checks that its version supports the API.
     */
    public boolean isWXAppSupportAPI() {
        return isWXAppInstalled();
    }

    public boolean sendReq(BaseReq req) {
        if (!isWXAppInstalled()) return false;
        final int errCode = nextErrCode == null ? -2 : nextErrCode;
        nextErrCode = null;
        final String prepayId = req instanceof PayReq ? ((PayReq) req).prepayId : null;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int answer = errCode == 0 && !PayTask.notifyPaid("http://api.mch.weixin.qq.com/stand-in/paid", prepayId) ? -1 : errCode;
            main.post(() -> context.startActivity(new Intent()
                    .setClassName(context, context.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(ERR_CODE, answer)));
        }).start();
        return true;
    }

    /** Hands WeChat's answer in the intent to the handler; false when the intent holds none. */
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        if (intent == null || !intent.hasExtra(ERR_CODE)) return false;
        // Only errCode is set, on a plain BaseResp whose errStr stays null; the SDK builds a
        // response of the answer's own type and fills its other fields from the extras.
        BaseResp resp = new BaseResp();
        resp.errCode = intent.getIntExtra(ERR_CODE, -1);
        handler.onResp(resp);
        return true;
    }
}
