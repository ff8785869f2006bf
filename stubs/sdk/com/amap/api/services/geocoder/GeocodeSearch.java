/*
 * Stand-in for AMap's GeocodeSearch (com.amap.api.services.geocoder). The real one asks AMap's
 * geocoding servers, which are not reachable here. This one answers a city name from a small table
 * of the cities the backend stand-in has (北京 110100, 上海 310100, 广州 440100, 深圳 440300; a
 * trailing "市" is ignored), asynchronously on the main thread, with rCode 1000 and an empty
 * address list for a name it does not know.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeocodeSearch {
    private static final Map<String, LatLonPoint> CITIES = new HashMap<>();

    static {
        CITIES.put("北京", new LatLonPoint(39.9087, 116.3975));
        CITIES.put("上海", new LatLonPoint(31.2304, 121.4737));
        CITIES.put("广州", new LatLonPoint(23.1291, 113.2644));
        CITIES.put("深圳", new LatLonPoint(22.5431, 114.0579));
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationNameAsyn(GeocodeQuery query) {
        String name = query.getLocationName() == null ? "" : query.getLocationName().trim();
        if (name.endsWith("市")) {
            name = name.substring(0, name.length() - 1);
        }
        List<GeocodeAddress> addresses = new ArrayList<>();
        LatLonPoint point = CITIES.get(name);
        if (point != null) {
            addresses.add(new GeocodeAddress(point));
        }
        final GeocodeResult result = new GeocodeResult(addresses);
        handler.post(() -> {
            if (listener != null) {
                listener.onGeocodeSearched(result, 1000);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
