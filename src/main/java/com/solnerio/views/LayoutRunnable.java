/*
 * Runnable that requests a new layout pass on the list when run, so the request can be deferred.
 */
package com.solnerio.views;

class LayoutRunnable
    implements Runnable
{

    final HorizontalListView listView;

    @Override
    public void run()
    {
        listView.requestLayout();
    }

    LayoutRunnable(HorizontalListView listView)
    {
        this.listView = listView;
    }
}
