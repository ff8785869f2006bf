/*
 * Stand-in for AMap's MarkerOptions (com.amap.api.maps.model); the real 3D map SDK draws with
 * native code and cannot run on a JVM. A builder for the stand-in Marker.
 */
package com.amap.api.maps.model;

public class MarkerOptions {
    LatLng position;
    boolean visible = true;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions snippet(String snippet) {
        return this;
    }

    public MarkerOptions visible(boolean visible) {
        this.visible = visible;
        return this;
    }
}
