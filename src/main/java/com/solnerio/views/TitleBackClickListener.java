/*
 * Back click for a CommonTitle that finishes the title's activity and does nothing when no
 * activity is set.
 */
package com.solnerio.views;

import android.view.View;

class TitleBackClickListener
    implements android.view.View.OnClickListener
{

    final CommonTitle title;

    @Override
    public void onClick(View view)
    {
        if(title.activity != null)
            title.activity.finish();
    }

    TitleBackClickListener(CommonTitle commontitle)
    {
        title = commontitle;
    }
}
