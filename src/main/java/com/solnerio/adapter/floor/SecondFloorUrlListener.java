/*
 * Click listener for the second title row, holding its FloorAdapter and the floor's title link; on
 * click it calls openSecondFloorUrl, which opens the link without any analytics event.
 */
package com.solnerio.adapter.floor;

final class SecondFloorUrlListener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String url;

    private SecondFloorUrlListener(FloorAdapter owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.openSecondFloorUrl(url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String url)
    {
        return new SecondFloorUrlListener(owner, url);
    }
}
