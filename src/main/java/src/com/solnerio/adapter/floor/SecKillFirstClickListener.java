package com.solnerio.adapter.floor;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillFirstClickListener implements View.OnClickListener
{
  final SecKillPagerAdapter adapter;

  SecKillFirstClickListener(SecKillPagerAdapter paramSecKillPagerAdapter){
    adapter = paramSecKillPagerAdapter;
  }

  /**
   * The analytics event is sent only for a non-empty URL, and before the page opens. It uses the
   * adapter's current first-slot URL.
   */
  public void onClick(View paramView) {
    if ((adapter.firstSkipUrl != null) && (!"".equals(adapter.firstSkipUrl))) {
      HashMap localHashMap = new HashMap();
      localHashMap.put("click_active", "秒杀图");
      MobclickAgent.onEvent(adapter.context, "floor_active", localHashMap);
      adapter.openUrl(adapter.firstSkipUrl);
    }
  }
}
