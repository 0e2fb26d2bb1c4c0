package com.solnerio.adapter.floor;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillThirdClickListener implements View.OnClickListener
{
  SecKillThirdClickListener(SecKillPagerAdapter paramSecKillPagerAdapter){
    adapter = paramSecKillPagerAdapter;
  }
  final SecKillPagerAdapter adapter;

  /**
   * The analytics event is sent only for a non-empty URL, and before the page opens. It uses the
   * adapter's current third-slot URL.
   */
  public void onClick(View paramView) {
    if ((adapter.thirdSkipUrl != null) && (!"".equals(adapter.thirdSkipUrl))) {
      HashMap localHashMap = new HashMap();
      localHashMap.put("click_active", "秒杀图");
      MobclickAgent.onEvent(adapter.context, "floor_active", localHashMap);
      adapter.openUrl(adapter.thirdSkipUrl);
    }
  }
}
