/*
 * Click listener that bindFourLayout sets on fourImage2, holding the floor title and entry 3's
 * link; on click it calls trackFourImage3, which logs the floor_active event and then opens that
 * link.
 */
package com.solnerio.adapter.floor;

final class FourImage3Listener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private FourImage3Listener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackFourImage3(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new FourImage3Listener(owner, desc, url);
    }
}
