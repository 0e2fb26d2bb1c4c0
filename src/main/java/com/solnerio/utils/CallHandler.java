/*
 * Starts a direct phone call when the number passes a digit check, and otherwise shows a toast,
 * also when starting the call throws.
 */
package com.solnerio.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import java.util.regex.Pattern;

/**
 * 点击号码 直接拨打电话的事件
 */

public class CallHandler {
    /**
     * 拨打电话（直接拨打）
     */
    public static void call(Context mContext,String tel) {
        try {
            // Only strings made entirely of digits, '-' or '|' pass; an empty string fails, and a
            // null tel throws into the catch.
            if (Pattern.matches("^[0-9|-]+$", tel)) {// 是号码
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                // NEW_TASK lets a non-activity Context start the call screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                mContext.startActivity(intent);
            } else {
                Toast.makeText(mContext, "无效的电话号码，不能进行拨打。", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(mContext, "请检测是否开启允许应用拨打电话权限。如果没有开启，请在“设置”中进行开启。", Toast.LENGTH_SHORT).show();
        }
    }


}
