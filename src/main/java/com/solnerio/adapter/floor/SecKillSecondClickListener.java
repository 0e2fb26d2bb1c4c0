package com.solnerio.adapter.floor;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillSecondClickListener implements View.OnClickListener
{
  SecKillSecondClickListener(SecKillPagerAdapter secKillPagerAdapter)
  {
    adapter = secKillPagerAdapter;
    secondSkipUrl = adapter.secondSkipUrl; // its page's, set just before
  }
  final SecKillPagerAdapter adapter;
  final String secondSkipUrl;

  /**
   * The analytics event is sent only for a non-empty URL, and before the page opens. It uses the
   * second-slot URL of the page it was made for.
   */
  public void onClick(View view)
  {
    if ((secondSkipUrl != null) && (!"".equals(secondSkipUrl))) {
      HashMap hashMap = new HashMap();
      hashMap.put("click_active", "秒杀图");
      MobclickAgent.onEvent(adapter.context, "floor_active", hashMap);
      adapter.openUrl(secondSkipUrl);
    }
  }
}
