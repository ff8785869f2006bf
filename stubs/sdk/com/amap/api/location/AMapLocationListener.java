/*
 * Stand-in for AMap's location listener (com.amap.api.location). The real AMap location SDK needs a
 * location device and AMap's servers; see AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
