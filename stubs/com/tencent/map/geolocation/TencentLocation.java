// Stand-in for Tencent's location SDK (a device service; the served SDK needs native libraries): only the members this app calls.
package com.tencent.map.geolocation;

import android.location.Location;

/**
 * A position reported by TencentLocationManager, taken from an Android Location.
 */
public class TencentLocation {

    public static final int ERROR_OK = 0;
    /** No position could be had (none known yet, or no location permission). */
    public static final int ERROR_UNKNOWN = 404;

    private final Location location;

    TencentLocation(Location location) {
        this.location = location;
    }

    public double getLatitude() {
        return location.getLatitude();
    }

    public double getLongitude() {
        return location.getLongitude();
    }

    /**
     * Accuracy in metres.
     */
    public float getAccuracy() {
        return location.getAccuracy();
    }

    /**
     * The Android provider the position came from, e.g. "gps" or "network".
     */
    public String getProvider() {
        return location.getProvider();
    }

    /**
     * Addresses are not looked up (REQUEST_LEVEL_GEO gives coordinates only), so this is empty.
     */
    public String getAddress() {
        return "";
    }
}
