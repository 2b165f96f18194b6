// Stand-in for Tencent's location SDK (a device service; the served SDK needs native libraries): only the members this app calls.
package com.tencent.map.geolocation;

/**
 * Hears the results of TencentLocationManager.requestLocationUpdates.
 */
public interface TencentLocationListener {
    /**
     * error is TencentLocation.ERROR_OK with a location, otherwise another code, a reason and a
     * null location.
     */
    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
