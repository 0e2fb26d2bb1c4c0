/*
 * Click listener that bindFourLayout sets on fourImage3, holding the floor title and entry 2's
 * link; on click it calls trackFourImage2, which logs the floor_active event and then opens that
 * link.
 */
package com.solnerio.adapter.floor;

final class FourImage2Listener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private FourImage2Listener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackFourImage2(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new FourImage2Listener(owner, desc, url);
    }
}
