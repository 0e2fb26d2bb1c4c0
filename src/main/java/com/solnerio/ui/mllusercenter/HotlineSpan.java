/*
 * Makes a piece of text clickable. A tap opens a confirmation dialog that shows the hotline
 * number. Its positive button calls back into callHotline, and its negative button runs the empty
 * ignoreClick.
 */
package com.solnerio.ui.mllusercenter;

import android.text.style.ClickableSpan;
import android.view.View;

import com.solnerio.utils.CallHandler;
import com.solnerio.views.AlertDialogBuilder;

class HotlineSpan extends ClickableSpan {
    final FeedbackActivity activity;

    HotlineSpan(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        new AlertDialogBuilder(activity).build().setTitle("您将拨打").setPhone(
                "4000000000").setPositiveButton("拨打", HotlineCallListener.of(this))
                .setNegativeButton("取消", NoOpClickListener.getInstance()).show();
    }

    final void callHotline(View view) {
        // Dials through the activity's mContext; the view argument is not read.
        CallHandler.call(activity.mContext, "4000000000");
    }

    static void ignoreClick(View view) {
    }
}
