package com.solnerio.adapter.floor;

import android.view.View;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

class SecKillThirdClickListener implements View.OnClickListener
{
  SecKillThirdClickListener(SecKillPagerAdapter secKillPagerAdapter){
    adapter = secKillPagerAdapter;
    thirdSkipUrl = adapter.thirdSkipUrl; // its page's, set just before
  }
  final SecKillPagerAdapter adapter;
  final String thirdSkipUrl;

  /**
   * The analytics event is sent only for a non-empty URL, and before the page opens. It uses the
   * third-slot URL of the page it was made for.
   */
  public void onClick(View view) {
    if ((thirdSkipUrl != null) && (!"".equals(thirdSkipUrl))) {
      HashMap hashMap = new HashMap();
      hashMap.put("click_active", "秒杀图");
      MobclickAgent.onEvent(adapter.context, "floor_active", hashMap);
      adapter.openUrl(thirdSkipUrl);
    }
  }
}
