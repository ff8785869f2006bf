/*
 * Stand-in for AMap's location client (com.amap.api.location.AMapLocationClient). The real client
 * needs a location device, AMap's servers and native code, none of which exist on a JVM. This one
 * delivers ONE fix per startLocation, on the main thread, read from a setting: the system
 * properties amap.latitude, amap.longitude and amap.city (defaults 39.9087, 116.3975, "北京市"),
 * with error code 0. With setNeedAddress(false) the fix has no city.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private final Runnable deliver = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onLocationChanged(readFix());
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.post(deliver);
    }

    public void stopLocation() {
        handler.removeCallbacks(deliver);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation readFix() {
        AMapLocation location = new AMapLocation("amap");
        location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", "39.9087")));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", "116.3975")));
        if (option.isNeedAddress()) {
            location.setCity(System.getProperty("amap.city", "北京市"));
        }
        location.setErrorCode(0);
        return location;
    }
}
