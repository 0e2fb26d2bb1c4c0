// Stand-in for the AMap 3D map SDK's CameraUpdateFactory: camera moves to a point, a zoom level, or
// the view of a box (its centre, at the largest zoom that shows it all inside the padding).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return new CameraUpdate((from, width, height) -> new CameraPosition(target, Projection.clampZoom(zoom), 0, 0));
    }

    public static CameraUpdate zoomTo(final float zoom) {
        return new CameraUpdate((from, width, height) -> new CameraPosition(from.target, Projection.clampZoom(zoom), 0, 0));
    }

    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int padding) {
        return new CameraUpdate((from, width, height) -> {
            double north = Projection.worldY(bounds.northeast.latitude), south = Projection.worldY(bounds.southwest.latitude);
            double west = Projection.worldX(bounds.southwest.longitude), east = Projection.worldX(bounds.northeast.longitude);
            LatLng centre = new LatLng(Projection.latitude((north + south) / 2), Projection.longitude((west + east) / 2));
            float zoom = from.zoom;
            if (width > 2 * padding && height > 2 * padding) {
                // world units are pixels at zoom 0; each zoom level doubles them
                double scale = Math.min((width - 2 * padding) / Math.max(east - west, 1e-9), (height - 2 * padding) / Math.max(south - north, 1e-9));
                zoom = (float) (Math.log(scale) / Math.log(2));
            }
            return new CameraPosition(centre, Projection.clampZoom(zoom), 0, 0);
        });
    }
}
