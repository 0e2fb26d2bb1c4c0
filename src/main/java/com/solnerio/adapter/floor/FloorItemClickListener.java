package com.solnerio.adapter.floor;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcollect.MyCollectActivity;

class FloorItemClickListener implements View.OnClickListener
{
  final String url;

  FloorItemClickListener(FloorAdapter2 paramFloorAdapter2, String paramString)
  {
    adapter = paramFloorAdapter2;
    url = paramString;
  }
  final FloorAdapter2 adapter;

  /**
   * Full URLs are checked first. After that, the keywords are matched case-insensitively. Any
   * other non-http value does nothing.
   */
  public void onClick(View paramView) {
    if ((url != null) && (!"".equals(url)))
      if (url.contains("http")) {
          adapter.openUrl(url);
      }
      else if (url.equalsIgnoreCase("experienceStore")) {
          adapter.openExperienceStore();
      }
      else if (url.equalsIgnoreCase("shoppingCart")) {

        Intent localIntent3 = new Intent(adapter.context, WebActivity.class);
        localIntent3.putExtra("urlKey", "http://m.furnishop.example/flow/?step=cart");
          adapter.context.startActivity(localIntent3);
      }
      else if (url.equalsIgnoreCase("category")) {
        // "category", "my" and "showRoom" send broadcasts with fixed action strings instead of
        // starting an activity.
        Intent localIntent2 = new Intent("com.mllcategory");
          adapter.context.sendBroadcast(localIntent2);
      }
      else if (url.equalsIgnoreCase("collection")) {
        Intent localIntent1 = new Intent(adapter.context, MyCollectActivity.class);
          adapter.context.startActivity(localIntent1);
      }
      else if (url.equalsIgnoreCase("my")) {
        Intent localIntent = new Intent("com.mllmy");
          adapter.context.sendBroadcast(localIntent);
      }
      else if (url.equalsIgnoreCase("showRoom")) {
        Intent intent = new Intent("com.mllshowRoom");
          adapter.context.sendBroadcast(intent);
      }
  }
}
