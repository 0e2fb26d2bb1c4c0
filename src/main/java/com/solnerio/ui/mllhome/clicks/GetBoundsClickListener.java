/*
 * Handles a click on the fragment's red-packet dialog by closing that dialog, calling
 * onRedPacketGet on the fragment, and then recording a get_bounds analytics event.
 */
package com.solnerio.ui.mllhome.clicks;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class GetBoundsClickListener implements View.OnClickListener {
    final FirstPageFragment dialog;

    GetBoundsClickListener(FirstPageFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.redDialog.dismiss();
        dialog.onRedPacketGet();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("get_bounds", "点击领取");
        // The event uses the fragment's mContext and a one-entry map keyed get_bounds.
        MobclickAgent.onEvent(dialog.mContext, "get_bounds", map);
    }
}
