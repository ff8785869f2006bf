/*
 * Stand-in for AMap's LocationSource (com.amap.api.maps); the real 3D map SDK draws with native code
 * and cannot run on a JVM. The stand-in AMap activates the source when "my location" is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
