// Stand-in for Tencent's location SDK (a device service; the served SDK needs native libraries): only the members this app calls.
package com.tencent.map.geolocation;

/**
 * What a location request asks for: the level of detail and how often to report.
 */
public class TencentLocationRequest {

    /** Coordinates only. */
    public static final int REQUEST_LEVEL_GEO = 0;

    private int requestLevel = REQUEST_LEVEL_GEO;
    private long interval = 10000;
    private boolean allowCache;

    private TencentLocationRequest() {
    }

    public static TencentLocationRequest create() {
        return new TencentLocationRequest();
    }

    public TencentLocationRequest setRequestLevel(int requestLevel) {
        this.requestLevel = requestLevel;
        return this;
    }

    /**
     * Milliseconds between reports; 0 or less reports once.
     */
    public TencentLocationRequest setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public TencentLocationRequest setAllowCache(boolean allowCache) {
        this.allowCache = allowCache;
        return this;
    }

    long getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "TencentLocationRequest{requestLevel=" + requestLevel + ", interval=" + interval
                + "ms, allowCache=" + allowCache + "}";
    }
}
