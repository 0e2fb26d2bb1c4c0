// Stand-in for the AMap 3D map SDK's MarkerOptions: what a marker added to the map looks like.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title;
    String snippet;
    BitmapDescriptor icon;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        this.title = title;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        this.snippet = snippet;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    /**
     * The anchor is ignored in this stub; the SDK's MarkerOptions keeps it to place the icon
     * against its point.
     */
    public MarkerOptions anchor(float u, float v) {
        return this;
    }

    /** The frame period of an animated icon; icons here are still. */
    public MarkerOptions period(int period) {
        return this;
    }
}
