/*
 * Turns a Throwable into a short user-facing error message.
 */
package com.solnerio.error;

import android.content.Context;
import android.text.TextUtils;

public class ErrorMessages {
    /**
     * Only a message containing the host-name lookup failure text maps to the network-error text.
     * A null throwable, a null or empty message, or any other message all give the generic busy
     * text.
     */
    public static String getErrorMessage(Context context,Throwable throwable){
       if (throwable!=null){
           String throwMessage = throwable.getMessage();
           if (!TextUtils.isEmpty(throwMessage)){
                if (throwMessage.contains("No address associated with hostname")){
                    return "网络异常，请稍后再试！";
                }else {
                    return "系统繁忙，请重试！";
                }
           }else {
               return "系统繁忙，请重试！";
           }

        }else {
           return "系统繁忙，请重试！";
       }
    }
}
