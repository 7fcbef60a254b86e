package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.LatLng;

/**
 * Stand-in for Play services' Projection (the Play services host program is not on this machine):
 * Web Mercator with 256-pixel tiles, the camera target at the centre of the map's view.
 */
public final class Projection {

    private final GoogleMap map;

    Projection(GoogleMap map) {
        this.map = map;
    }

    public Point toScreenLocation(LatLng location) {
        double worldSize = 256 * Math.pow(2, map.zoom);
        double x = (x(location) - x(map.target)) * worldSize + map.view.getWidth() / 2.0;
        double y = (y(location) - y(map.target)) * worldSize + map.view.getHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    /** Position across the world map, 0 to 1 from the west. */
    static double x(LatLng location) {
        return (location.longitude + 180) / 360;
    }

    /** Position down the world map, 0 to 1 from the north. */
    static double y(LatLng location) {
        double sin = Math.sin(Math.toRadians(location.latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }
}
