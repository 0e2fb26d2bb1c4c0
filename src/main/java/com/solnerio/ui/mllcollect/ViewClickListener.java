/*
 * getInstance returns one shared, stateless listener. Its clicks go to
 * ArchitectRecommendActivity.ignoreView, whose body is empty.
 */
package com.solnerio.ui.mllcollect;

import android.view.View;

final class ViewClickListener
  implements View.OnClickListener
{
  private static final ViewClickListener INSTANCE = new ViewClickListener();

  private ViewClickListener()
  {
  }

  public static View.OnClickListener getInstance()
  {
    return INSTANCE;
  }

  @Override
  public void onClick(View view)
  {
    ArchitectRecommendActivity.ignoreView(view);
  }
}
