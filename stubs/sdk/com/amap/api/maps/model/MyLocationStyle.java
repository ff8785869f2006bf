/*
 * Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model); the real 3D map SDK draws with
 * native code and cannot run on a JVM. The stand-in map draws no "my location" dot, so the style
 * changes nothing.
 */
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }
}
