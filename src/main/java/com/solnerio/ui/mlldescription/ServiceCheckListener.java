/*
 * On every toggle of the optional-service checkbox, it logs a style_change analytics event. It
 * then stores the new checked state in preferences under the key "isChecked".
 */
package com.solnerio.ui.mlldescription;

import android.widget.CompoundButton;

import com.solnerio.utils.PreferenceUtils2;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class ServiceCheckListener implements CompoundButton.OnCheckedChangeListener {
    final ChoiceStyleActivity This;

    ServiceCheckListener(ChoiceStyleActivity This) {
        this.This = This;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("style", "勾选或取消可选服务");
        MobclickAgent.onEvent(This.mContext, "style_change", map);
        // Both branches write the same value as isChecked, so the stored flag always mirrors the
        // box.
        if (isChecked) {
            PreferenceUtils2.putBoolean("isChecked", true, This);
        } else {
            PreferenceUtils2.putBoolean("isChecked", false, This);
        }
    }
}
