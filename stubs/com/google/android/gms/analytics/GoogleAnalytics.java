// Stand-in for Google Analytics (not served on Maven Central): only the members this app calls.
package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Process-wide analytics entry point. Trackers made here keep their hits in memory only; nothing is
 * sent anywhere.
 */
public final class GoogleAnalytics {

    private static GoogleAnalytics sInstance;

    private final Context context;
    private int localDispatchPeriodSeconds = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** Returns the single instance for this process, created on first use. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (sInstance == null) {
            Context appContext = context.getApplicationContext();
            sInstance = new GoogleAnalytics(appContext != null ? appContext : context);
        }
        return sInstance;
    }

    /** Sets how often, in seconds, queued hits would be dispatched. Negative values are stored as 0. */
    public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
        localDispatchPeriodSeconds = Math.max(0, dispatchPeriodInSeconds);
    }

    /** Makes a tracker for the given tracking id. */
    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId, localDispatchPeriodSeconds);
    }

    /**
     * Makes a tracker from an XML resource holding a {@code <string name="ga_trackingId">} entry.
     * A missing or unreadable resource gives a tracker without a tracking id.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker(readTrackingId(configResId), localDispatchPeriodSeconds);
    }

    private String readTrackingId(int configResId) {
        XmlResourceParser parser = null;
        try {
            parser = context.getResources().getXml(configResId);
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    String text = parser.nextText();
                    return text != null ? text.trim() : null;
                }
                event = parser.next();
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (parser != null) {
                parser.close();
            }
        }
        return null;
    }
}
