/*
 * startScan and parseResult work as a pair: the activity launches CaptureActivity with its request
 * code and, in onActivityResult, passes the three values to parseResult.
 */
package com.solnerio.views.zxing.scan;

import android.app.Activity;
import android.content.Intent;

import com.solnerio.views.zxing.activity.CaptureActivity;

/**
 * 打开扫码界面，并把它返回的结果解析成 ScanResult
 */
public class CaptureHelper {
    private final Activity activity;

    public CaptureHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * 以 requestCode 打开扫码界面，结果回到 activity 的 onActivityResult
     */
    public void startScan(int requestCode) {
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 扫码成功时返回结果；取消或没有数据时返回 null
     */
    public static ScanResult parseResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked here, so the caller must match it before calling.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return null;
        }
        String text = data.getStringExtra(CaptureActivity.EXTRA_RESULT);
        if (text == null) {
            return null;
        }
        return new ScanResult(text);
    }
}
