/*
 * Stand-in for AMap's MapView (com.amap.api.maps.MapView). The real view renders the map with native
 * code, which cannot run on a JVM. This one is a plain FrameLayout, inflatable from XML, that keeps
 * one stand-in AMap; onDestroy deactivates the map's location source.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap();

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public AMap getMap() {
        return map;
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.deactivateSource();
    }
}
