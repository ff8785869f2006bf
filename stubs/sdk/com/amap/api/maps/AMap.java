/*
 * Stand-in for AMap's map controller (com.amap.api.maps.AMap). The real one renders the map with
 * native code and AMap's servers, which cannot run on a JVM. This one keeps the markers it is given
 * (getMapScreenMarkers returns them all), the camera moves asked of it (getCameraUpdates), and the
 * last position its location source reported (getMyLocation); it draws nothing, so the location
 * type and style change nothing. Enabling "my location" activates the location source, as the real
 * map does; MapView.onDestroy deactivates it.
 */
package com.amap.api.maps;

import android.location.Location;

import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public static final int LOCATION_TYPE_LOCATE = 1;

    private final List<Marker> markers = new ArrayList<>();
    private final List<CameraUpdate> cameraUpdates = new ArrayList<>();
    private LocationSource locationSource;
    private boolean sourceActive;
    private Location myLocation;

    public void setLocationSource(LocationSource source) {
        if (locationSource != source) {
            deactivateSource();
        }
        locationSource = source;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (!enabled) {
            deactivateSource();
        } else if (locationSource != null && !sourceActive) {
            sourceActive = true;
            locationSource.activate(location -> myLocation = location);
        }
    }

    public void setMyLocationType(int type) {
    }

    public void setMyLocationStyle(MyLocationStyle style) {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void animateCamera(CameraUpdate update) {
        cameraUpdates.add(update);
    }

    public List<CameraUpdate> getCameraUpdates() {
        return new ArrayList<>(cameraUpdates);
    }

    public Location getMyLocation() {
        return myLocation;
    }

    void deactivateSource() {
        if (sourceActive) {
            sourceActive = false;
            locationSource.deactivate();
        }
    }
}
