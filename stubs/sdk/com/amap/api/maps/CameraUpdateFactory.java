/*
 * Stand-in for AMap's CameraUpdateFactory (com.amap.api.maps); the real 3D map SDK draws with native
 * code and cannot run on a JVM.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        return new CameraUpdate(bounds, padding);
    }
}
