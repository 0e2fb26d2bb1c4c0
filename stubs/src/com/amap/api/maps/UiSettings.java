// Stand-in for the AMap 3D map SDK's UiSettings: the map's on-screen controls (none are drawn here).
package com.amap.api.maps;

public final class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }
}
