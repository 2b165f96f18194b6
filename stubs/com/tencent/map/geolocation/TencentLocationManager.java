// Stand-in for Tencent's location SDK (a device service; the served SDK needs native libraries): only the members this app calls.
package com.tencent.map.geolocation;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports the device's last known position from Android's LocationManager (the newer of the GPS
 * and network providers' fixes) on the main thread. With no position known, or no permission to
 * read one, it reports ERROR_UNKNOWN instead. Every request's interval it reports again, until
 * removeUpdates. Positions come only from what Android already knows, whatever setAllowCache says.
 */
public class TencentLocationManager {

    /** Android's positions are WGS84 coordinates. */
    public static final int COORDINATE_TYPE_WGS84 = 0;
    public static final int COORDINATE_TYPE_GCJ02 = 1;

    private static TencentLocationManager instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<TencentLocationListener, Runnable> reporters = new HashMap<>();

    private TencentLocationManager(Context context) {
        this.context = context;
    }

    /**
     * One manager per application.
     */
    public static synchronized TencentLocationManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.context != app) {
            instance = new TencentLocationManager(app);
        }
        return instance;
    }

    /**
     * Starts reporting to the listener, replacing an earlier request of the same listener.
     * Returns 0: the request was accepted.
     */
    public int requestLocationUpdates(TencentLocationRequest request, final TencentLocationListener listener) {
        removeUpdates(listener);
        final long interval = request.getInterval();
        Runnable reporter = new Runnable() {
            @Override
            public void run() {
                report(listener);
                if (interval > 0 && reporters.get(listener) == this) {
                    handler.postDelayed(this, interval);
                } else if (reporters.get(listener) == this) {
                    reporters.remove(listener);
                }
            }
        };
        reporters.put(listener, reporter);
        handler.post(reporter);
        return 0;
    }

    public int getCoordinateType() {
        return COORDINATE_TYPE_WGS84;
    }

    public void removeUpdates(TencentLocationListener listener) {
        Runnable reporter = reporters.remove(listener);
        if (reporter != null) {
            handler.removeCallbacks(reporter);
        }
    }

    private void report(TencentLocationListener listener) {
        Location last;
        try {
            last = lastKnownLocation();
        } catch (SecurityException e) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location permission");
            return;
        }
        if (last == null) {
            listener.onLocationChanged(null, TencentLocation.ERROR_UNKNOWN, "no location");
        } else {
            listener.onLocationChanged(new TencentLocation(last), TencentLocation.ERROR_OK, "OK");
        }
    }

    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) {
            return null;
        }
        Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (gps == null) {
            return network;
        }
        if (network == null) {
            return gps;
        }
        return gps.getTime() >= network.getTime() ? gps : network;
    }
}
