/*
 * Formats a location as latitude,longitude, falling back to the newest last-known fix among the
 * enabled providers.
 */
package com.talriro.jupiter.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 位置信息，供原生层上报
 */
public class LocationUtils {

    private final Context mContext;

    public LocationUtils(Context context) {
        mContext = context;
    }

    /**
     * "纬度,经度"；location 为空时取系统最后一次定位，没有定位或没有权限时返回空串
     */
    public String getLocationStr(Location location) {
        if (location == null) {
            try {
                LocationManager lm = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
                // Only enabled providers are scanned; the fix with the latest getTime wins, so a
                // fresh network fix beats an old GPS one.
                for (String provider : lm.getProviders(true)) {
                    Location last = lm.getLastKnownLocation(provider);
                    if (last != null && (location == null || last.getTime() > location.getTime())) {
                        location = last;
                    }
                }
            } catch (SecurityException e) {
                // Without location permission, getLastKnownLocation throws, which ends here as an
                // empty string.
                return "";
            }
        }
        // Example: latitude 31.2 and longitude 121.5 give "31.2,121.5".
        return location == null ? "" : location.getLatitude() + "," + location.getLongitude();
    }
}
