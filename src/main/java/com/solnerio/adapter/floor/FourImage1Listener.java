/*
 * Click listener for fourImage1, built by bindFourLayout with the floor title and entry 1's link;
 * on click it calls trackFourImage1, which logs the floor_active event and then opens that link.
 */
package com.solnerio.adapter.floor;

final class FourImage1Listener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private FourImage1Listener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackFourImage1(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new FourImage1Listener(owner, desc, url);
    }
}
