/*
 * Stand-in for AMap's LatLng (com.amap.api.maps.model); the real 3D map SDK draws with native code
 * and cannot run on a JVM. An immutable latitude/longitude pair.
 */
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
