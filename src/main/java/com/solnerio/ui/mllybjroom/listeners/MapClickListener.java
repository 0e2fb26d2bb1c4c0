/*
 * Map click listener that hands the tapped coordinate to the fragment's resetSelection; it is
 * built only through create and keeps a fixed fragment reference.
 */
package com.solnerio.ui.mllybjroom.listeners;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;

final class MapClickListener implements AMap.OnMapClickListener {
    private final ModelFragment owner;

    private MapClickListener(ModelFragment fragment) {
        owner = fragment;
    }

    public static AMap.OnMapClickListener create(ModelFragment fragment) {
        return new MapClickListener(fragment);
    }

    @Override
    public void onMapClick(LatLng latLng) {
        owner.resetSelection(latLng);
    }
}
