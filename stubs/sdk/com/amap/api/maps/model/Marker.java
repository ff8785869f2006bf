/*
 * Stand-in for AMap's Marker (com.amap.api.maps.model); the real 3D map SDK draws with native code
 * and cannot run on a JVM. A marker kept by the stand-in AMap, made from MarkerOptions (its
 * snippet is not kept).
 */
package com.amap.api.maps.model;

public class Marker {
    private final LatLng position;
    private final boolean visible;

    public Marker(MarkerOptions options) {
        position = options.position;
        visible = options.visible;
    }

    public LatLng getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }
}
