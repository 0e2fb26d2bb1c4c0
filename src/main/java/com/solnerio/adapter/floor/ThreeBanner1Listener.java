/*
 * Click listener for threeImage2 in a two-entry banner floor, holding entry 0's description and
 * link; on click, trackThreeBanner1 logs floor_active with that description and then opens the
 * link.
 */
package com.solnerio.adapter.floor;

final class ThreeBanner1Listener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private ThreeBanner1Listener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackThreeBanner1(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new ThreeBanner1Listener(owner, desc, url);
    }
}
