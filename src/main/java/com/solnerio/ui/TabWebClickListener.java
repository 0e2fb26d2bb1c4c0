/*
 * Mirror of TabActivityClickListener for the act=wqxj view: it bolds choicenessShow, dims
 * lastShow, loads that view and slides the underline out from its start.
 */
package com.solnerio.ui;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import com.solnerio.sdk.utils.ToolUtil;

class TabWebClickListener implements View.OnClickListener {
    final AuthWebActivity webActivity;
    final WebView view;

    TabWebClickListener(AuthWebActivity webActivity, WebView view) {
        this.webActivity = webActivity;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // A tap while already on the wqxj view does nothing; unlike the other tab, this one does
        // not count the bare show page as its own.
        if (!view.getUrl().contains("http://m.shop.example/show_activity.html?act=wqxj")) {
            webActivity.lastShow.setTextColor(Color.parseColor("#555555"));
            webActivity.lastShow.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            webActivity.choicenessShow.setTextColor(Color.parseColor("#333333"));
            webActivity.choicenessShow.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            //客对客右上角tab下划线动画效果
            int layoutWidth = webActivity.tagLayout.getWidth();
            view.loadUrl("http://m.shop.example/show_activity.html?act=wqxj");
            // Moves from 0 to the layout width minus 35dp over 500ms and stays there, the exact
            // reverse of the other tab's slide.
            TranslateAnimation animation = new TranslateAnimation(0,layoutWidth - ToolUtil.dip2px(webActivity.mContext,35),0,0);
            animation.setDuration(500);
            animation.setFillAfter(true);
            webActivity.tagLine.startAnimation(animation);
        }
    }
}
