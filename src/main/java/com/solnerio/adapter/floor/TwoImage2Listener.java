/*
 * Click listener for twoImage2, built by bindTwoLayout with the floor title and entry 2's link; on
 * click it calls trackTwoImage2, which logs floor_active and then opens the link through the
 * adapter.
 */
package com.solnerio.adapter.floor;

final class TwoImage2Listener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private TwoImage2Listener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackTwoImage2(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new TwoImage2Listener(owner, desc, url);
    }
}
