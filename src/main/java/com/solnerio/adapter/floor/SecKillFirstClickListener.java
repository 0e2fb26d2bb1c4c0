package com.solnerio.adapter.floor;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillFirstClickListener implements View.OnClickListener
{
  final SecKillPagerAdapter adapter;
  final String firstSkipUrl;

  SecKillFirstClickListener(SecKillPagerAdapter secKillPagerAdapter){
    adapter = secKillPagerAdapter;
    firstSkipUrl = adapter.firstSkipUrl; // its page's, set just before
  }

  /**
   * The analytics event is sent only for a non-empty URL, and before the page opens. It uses the
   * first-slot URL of the page it was made for.
   */
  public void onClick(View view) {
    if ((firstSkipUrl != null) && (!"".equals(firstSkipUrl))) {
      HashMap hashMap = new HashMap();
      hashMap.put("click_active", "秒杀图");
      MobclickAgent.onEvent(adapter.context, "floor_active", hashMap);
      adapter.openUrl(firstSkipUrl);
    }
  }
}
