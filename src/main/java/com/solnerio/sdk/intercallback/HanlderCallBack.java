/*
 * Declares a single callback method that receives an Android Message to handle.
 */
package com.solnerio.sdk.intercallback;

import android.os.Message;

public  interface  HanlderCallBack {
     void handleMessage(Message msg);
}
