/*
 * Tab click handler for the customer-show title bar. It switches the page to the act=bqxj view,
 * bolds lastShow, dims choicenessShow and slides the underline back to its start.
 * TabWebClickListener does the reverse, so together they move the underline between two positions.
 */
package com.solnerio.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import com.solnerio.sdk.utils.ToolUtil;

class TabActivityClickListener implements View.OnClickListener {
    final AuthWebActivity webActivity;
    final WebView view;

    TabActivityClickListener(AuthWebActivity webActivity, WebView view) {
        this.webActivity = webActivity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The bare show page also counts as this tab, so a tap while on either page does nothing.
        if (!view.getUrl().contains("http://m.shop.example/show_activity.html?act=bqxj")
                && !"http://m.shop.example/show_activity.html".equals(view.getUrl())) {
            webActivity.lastShow.setTextColor(Color.parseColor("#333333"));
            webActivity.lastShow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            webActivity.choicenessShow.setTextColor(Color.parseColor("#555555"));
            webActivity.choicenessShow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            view.loadUrl("http://m.shop.example/show_activity.html?act=bqxj");

            //客对客右上角tab下划线动画效果
            int layoutWidth = webActivity.tagLayout.getWidth();
            // Starts 35dp short of the layout width and ends at 0, and fillAfter keeps it at the
            // end; for a 300px layout at density 2 it moves from 230px to 0.
            TranslateAnimation animation = new TranslateAnimation(layoutWidth - ToolUtil.dip2px(webActivity.mContext,35),0,0,0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            webActivity.tagLine.startAnimation(animation);
        }

    }
}
