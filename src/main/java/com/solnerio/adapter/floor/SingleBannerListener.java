/*
 * Click listener for the lone wide banner of a one-entry banner floor, holding that entry's
 * description and link; on click, trackSingleBanner logs floor_active and then opens the link
 * through the adapter.
 */
package com.solnerio.adapter.floor;

final class SingleBannerListener implements android.view.View.OnClickListener
{
    private final FloorAdapter owner;
    private final java.lang.String desc;
    private final java.lang.String url;

    private SingleBannerListener(FloorAdapter owner, String desc, String url)
    {
        this.owner = owner;
        this.desc = desc;
        this.url = url;
    }

    @java.lang.Override
    public void onClick(android.view.View view)
    {
        owner.trackSingleBanner(desc, url, view);
    }

    public static android.view.View.OnClickListener create(FloorAdapter owner, String desc, String url)
    {
        return new SingleBannerListener(owner, desc, url);
    }
}
