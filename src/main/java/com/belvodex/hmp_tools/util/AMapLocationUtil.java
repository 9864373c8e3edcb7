/*
 * Single shared listener for the AMap location client. start creates the client once and registers
 * this object, and each successful fix replaces the whole snapshot that getAMapLocationInfo
 * returns. The field is volatile and every fix builds a new object, so a reader on another thread
 * sees either the old fix or the new one, never a mix of their fields. start is synchronized and
 * returns when a client exists, so repeated calls start only one client.
 */
package com.belvodex.hmp_tools.util;

import android.content.Context;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.belvodex.hmp_tools.entity.AMapLocationInfo;

/**
 * Keeps the last location reported by the AMap location client that the application starts.
 */
public class AMapLocationUtil implements AMapLocationListener {
    private static final AMapLocationUtil instance = new AMapLocationUtil();

    private AMapLocationClient client;

    private volatile AMapLocationInfo aMapLocationInfo = new AMapLocationInfo();

    public static AMapLocationUtil getInstance() {
        return instance;
    }

    /**
     * Starts continuous location once; if the client cannot be made the location stays empty.
     */
    public synchronized void start(Context context) {
        if (client != null) {
            return;
        }
        try {
            // The application context keeps the long-lived client from holding on to an activity.
            client = new AMapLocationClient(context.getApplicationContext());
            client.setLocationListener(this);
            client.startLocation();
        } catch (Exception e) {
            // On failure the client stays null, so a later start call tries again.
            Log.e("AMapLocationUtil", "location client not started", e);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // Error code 0 is a fix; anything else keeps the last one.
        if (location != null && location.getErrorCode() == 0) {
            // The doubles become text here; a latitude of 31.23 is stored as "31.23".
            aMapLocationInfo = new AMapLocationInfo(location.getProvince(), location.getCity(),
                    location.getDistrict(), location.getStreet(),
                    String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        }
    }

    /**
     * The last fix; never null, with empty fields before the first fix.
     */
    public AMapLocationInfo getAMapLocationInfo() {
        return aMapLocationInfo;
    }
}
