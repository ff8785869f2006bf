/*
 * Stand-in for AMap's CameraUpdate (com.amap.api.maps); the real 3D map SDK draws with native code
 * and cannot run on a JVM. A camera move to fit bounds with a padding in pixels.
 */
package com.amap.api.maps;

import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdate {
    public final LatLngBounds bounds;
    public final int padding;

    CameraUpdate(LatLngBounds bounds, int padding) {
        this.bounds = bounds;
        this.padding = padding;
    }
}
