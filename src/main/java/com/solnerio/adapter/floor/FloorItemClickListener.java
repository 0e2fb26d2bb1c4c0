/*
 * Routes a tap on a floor item by its target string. Values containing "http" go to the adapter's
 * openUrl, and fixed keywords either start an activity or send a broadcast. The target and adapter
 * are fixed at construction, and the adapter's context is used for every intent.
 */
package com.solnerio.adapter.floor;

import android.content.Intent;
import android.view.View;

import com.solnerio.ui.WebActivity;
import com.solnerio.ui.mllcollect.MyCollectActivity;

class FloorItemClickListener implements View.OnClickListener
{
  /**
   * May be null or empty, in which case onClick does nothing.
   */
  final String url;

  FloorItemClickListener(FloorAdapter2 floorAdapter2, String pageUrl)
  {
    adapter = floorAdapter2;
    url = pageUrl;
  }
  final FloorAdapter2 adapter;

  /**
   * Full URLs are checked first. After that, the keywords are matched case-insensitively. Any
   * other non-http value does nothing.
   */
  public void onClick(View view) {
    if ((url != null) && (!"".equals(url)))
      if (url.contains("http")) {
          // contains matches anywhere, so a value with "http" in the middle also takes this
          // branch.
          adapter.openUrl(url);
      }
      else if (url.equalsIgnoreCase("experienceStore")) {
          adapter.openExperienceStore();
      }
      else if (url.equalsIgnoreCase("shoppingCart")) {

        Intent cartIntent = new Intent(adapter.context, WebActivity.class);
        // The cart opens through a fixed URL under the "urlKey" extra rather than through openUrl.
        cartIntent.putExtra("urlKey", "http://m.furnishop.example/flow/?step=cart");
          adapter.context.startActivity(cartIntent);
      }
      else if (url.equalsIgnoreCase("category")) {
        // "category", "my" and "showRoom" send broadcasts with fixed action strings instead of
        // starting an activity.
        Intent categoryIntent = new Intent("com.mllcategory");
          adapter.context.sendBroadcast(categoryIntent);
      }
      else if (url.equalsIgnoreCase("collection")) {
        // Starts the activity directly, with no extras.
        Intent collectIntent = new Intent(adapter.context, MyCollectActivity.class);
          adapter.context.startActivity(collectIntent);
      }
      else if (url.equalsIgnoreCase("my")) {
        Intent broadcastIntent = new Intent("com.mllmy");
          adapter.context.sendBroadcast(broadcastIntent);
      }
      else if (url.equalsIgnoreCase("showRoom")) {
        Intent intent = new Intent("com.mllshowRoom");
          adapter.context.sendBroadcast(intent);
      }
  }
}
