/*
 * Click listener for the first title row; it keeps its FloorAdapter and the floor's title link,
 * and on click passes them to openFirstFloorUrl, which opens the link without logging anything.
 */
package com.solnerio.adapter.floor;

final class FirstFloorUrlListener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String url;

    private FirstFloorUrlListener(FloorAdapter owner, String url)
    {
        this.owner = owner;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.openFirstFloorUrl(url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String url)
    {
        return new FirstFloorUrlListener(owner, url);
    }
}
