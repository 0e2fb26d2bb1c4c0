/*
 * Map-loaded callback that asks the owning fragment to refreshMap once the map reports it has
 * finished loading; it is built only through create.
 */
package com.solnerio.ui.mllybjroom.listeners;

import com.amap.api.maps.AMap;

final class MapLoadedListener implements AMap.OnMapLoadedListener {
    private final ModelFragment owner;

    private MapLoadedListener(ModelFragment fragment) {
        owner = fragment;
    }

    public static AMap.OnMapLoadedListener create(ModelFragment fragment) {
        return new MapLoadedListener(fragment);
    }

    @Override
    public void onMapLoaded() {
        owner.refreshMap();
    }
}
