// Stand-in for Google Analytics (not served on Maven Central): only the members this app calls.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Collects hits for one tracking id. Only the settings and the last hit are kept, in memory.
 */
public class Tracker {

    private final String trackingId;
    private final int dispatchPeriodSeconds;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;
    private String screenName;
    private Map<String, String> lastHit;
    private long hitCount;

    Tracker(String trackingId, int dispatchPeriodSeconds) {
        this.trackingId = trackingId;
        this.dispatchPeriodSeconds = dispatchPeriodSeconds;
    }

    public void enableExceptionReporting(boolean enable) {
        exceptionReporting = enable;
    }

    public void enableAdvertisingIdCollection(boolean enabled) {
        advertisingIdCollection = enabled;
    }

    public void enableAutoActivityTracking(boolean enabled) {
        autoActivityTracking = enabled;
    }

    /** Sets the screen name that later hits are tagged with. */
    public synchronized void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    /**
     * Records a hit built by {@link HitBuilders}. The tracking id and the current screen name are
     * added to a copy of the parameters, which replaces the previously recorded hit.
     */
    public synchronized void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>();
        if (params != null) {
            hit.putAll(params);
        }
        if (trackingId != null) {
            hit.put("&tid", trackingId);
        }
        if (screenName != null) {
            hit.put("&cd", screenName);
        }
        lastHit = hit;
        hitCount++;
    }
}
