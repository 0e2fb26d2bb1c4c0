/*
 * Shows the phone-call layout and adds no behaviour beyond inflating it.
 */
package com.solnerio.activity;

import android.os.Bundle;

import com.solnerio.ui.BaseActivity;
import com.solnerio.R;

/**
 * 电话界面
 */
public class CallPhoneActivity extends BaseActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.call_phone);
    }
}
