/*
 * Sets up process-wide services when the application starts: a Google Analytics tracker, an
 * uncaught-exception handler, a Volley request queue, Firebase events, OneSignal push handling and
 * Flurry. Shared state lives in static fields (the instance, the application context, the current
 * activity and the trackers), and other classes read it through static getters. Opening a
 * notification copies its extra data into CommonKeys statics and restarts SplashActivity.
 * serverUrl and newRequestQueue let a queue send its requests to a host named by a system property
 * instead of the URLs written in code.
 */
package com.milevio.zalrotia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.IntentCompat;
import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OneSignal;
import com.milevio.zalrotia.common.CommonKeys;

import java.util.ConcurrentModificationException;

import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.json.JSONObject;

public class MainApplication extends MultiDexApplication {

    private static final String ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID";
    /**
     * Assigned in onCreate; getInstance returns null until then.
     */
    private static MainApplication sInstance;

    /**
     * Set through setAppActivity; the notification handler finishes this activity's task.
     */
    public static Activity myActivity;

    //region Google Analytics
    private static GoogleAnalytics sAnalytics;
    private static Tracker sTracker;
    public static GoogleAnalytics analytics;
    /**
     * Filled by getDebugDefaultTracker. sTracker is a separate tracker that getDefaultTracker
     * builds lazily from R.xml.app_tracker.
     */
    public static Tracker tracker;
    public static final String GOOGLE_TRACK_ID = "YOUR-TRACK-ID";
    //endregion

    //region Firebase

    public static FirebaseAnalytics mFirebaseAnalytics;
    //endregion

    @Override
    public void onCreate() {
        super.onCreate();
        getDebugDefaultTracker();
        // Replaces the default handler for every thread, so any uncaught exception ends in
        // handleUncaughtException, which stops the process.
        Thread.setDefaultUncaughtExceptionHandler(this::handleUncaughtException);
        MultiDex.install(this);

        //volley queue
        mRequestQueue = newRequestQueue(context = getApplicationContext());
        // Set after the queue is created, so once getInstance is non-null, getRequestQueue on it
        // is non-null as well.
        sInstance = this;

        //Google Analytics tracker
        sAnalytics = GoogleAnalytics.getInstance(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs one select_content event with fixed parameters each time the process starts.
        Bundle bundle = new Bundle();
        bundle.putString("app_name", "Stats24");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Clicked_btn_name");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // setting default screen to firebase analytics
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, null);

        //region OneSignal Initialization

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId(ONESIGNAL_APP_ID);
        // With true, the device is unsubscribed when the user turns notifications off in system
        // settings.
        OneSignal.unsubscribeWhenNotificationsAreDisabled(true);
        //endregion

        OneSignal.setNotificationOpenedHandler(result -> {
            // This block gets called when the user reacts to a notification received
            try {
                // getAdditionalData can be null. In that case the seven CommonKeys values below
                // are not touched and keep any earlier values.
                JSONObject data = result.getNotification().getAdditionalData();

                Log.i("OSNotificationPayload", "result.notification.payload.toJSONObject().toString(): " + result.getNotification().getRawPayload());
                if (data != null) {
                    // optString with a null fallback stores null for a missing key, and optBoolean
                    // stores false, so each notification with data replaces all seven values.
                    CommonKeys.SPECIAL_MATCH_ID_NOTIFICATION = data.optString(CommonKeys.SPECIAL_MATCH_ID, null);
                    CommonKeys.SPECIAL_SPORT_ID_NOTIFICATION = data.optString(CommonKeys.SPECIAL_SPORT_ID, null);
                    CommonKeys.SPECIAL_NEWS_ID_NOTIFICATION = data.optString(CommonKeys.SPECIAL_NEWS_ID, null);
                    CommonKeys.SPECIAL_LAUNCH_URL_NOTIFICATION = data.optString(CommonKeys.SPECIAL_LAUNCH_URL, null);
                    CommonKeys.SPECIAL_TIPS_FLAG_NOTIFICATION = data.optBoolean(CommonKeys.SPECIAL_TIPS_FLAG, false);
                    CommonKeys.SPECIAL_VALUE_HUNTER_FLAG_NOTIFICATION = data.optBoolean(CommonKeys.SPECIAL_VALUE_HUNTER_FLAG, false);
                    CommonKeys.SPECIAL_VALUE_PRICES_FLAG_NOTIFICATION = data.optBoolean(CommonKeys.SPECIAL_VALUE_PRICES_FLAG, false);
                }
                // Set even when data is null.
                CommonKeys.FLAG_IS_STARTED_FROM_NOTIFICATIONS = true;

                Intent intent = new Intent(getApplicationContext(), SplashActivity.class);
                // NEW_TASK is needed because startActivity is called on the Application rather
                // than on an activity. CLEAR_TOP with SINGLE_TOP reuses a SplashActivity already
                // in the task instead of stacking a second one.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

                // Closes the task of the activity registered through setAppActivity. If none was
                // registered, the resulting exception is caught and printed below.
                myActivity.finishAffinity();
            } catch (Throwable t) {
                t.printStackTrace();
            }
        });

        //region FlurryAnalytics Initialization
        new FlurryAgent.Builder().withDataSaleOptOut(false).
                withCaptureUncaughtExceptions(true).
                withIncludeBackgroundSessionsInMetrics(true).
                withLogLevel(Log.VERBOSE).
                withPerformanceMetrics(FlurryPerformance.ALL).
                build(this, getString(R.string.flurry_id));
        //endregion
    }


    public synchronized void getDebugDefaultTracker() {
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
        // Queued hits are sent every 1800 seconds, that is every 30 minutes.
        analytics.setLocalDispatchPeriod(1800);

        Tracker t = analytics.newTracker(GOOGLE_TRACK_ID);
        t.enableExceptionReporting(true);
        t.enableAdvertisingIdCollection(true);
        t.enableAutoActivityTracking(true);
        // Stored in the public static tracker; the local variable analytics shadows the static
        // field of the same name.
        tracker = t;
    }

    /**
     * Gets the default {@link Tracker} for this application.
     *
     * @return tracker
     */
    synchronized public Tracker getDefaultTracker() {
        // Synchronized so that concurrent first calls build a single tracker. It needs sAnalytics,
        // which onCreate sets.
        if (sTracker == null) {
            sTracker = sAnalytics.newTracker(R.xml.app_tracker);
        }
        return sTracker;
    }

    private void handleUncaughtException(Thread thread, Throwable e) {
        // These three exception types relaunch the launcher activity before exiting; every other
        // exception exits directly.
        if (e instanceof WebsocketNotConnectedException || e instanceof IllegalStateException ||
                e instanceof ConcurrentModificationException) {
            // Relaunch the app's launcher activity before exiting
            Intent intent = IntentCompat.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_LAUNCHER);
            // NEW_TASK is required because the caller is a Context, not an Activity, and
            // CLEAR_TASK makes the launcher start in an emptied task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            final Context appContext = getAppContext().getApplicationContext();
            appContext.startActivity(intent);
            System.exit(0);
        } else {
            System.exit(0);
        }
    }

    public static boolean isDebug() {
            return true;
    }

    /**
     * System property that points every API host (https://<host>.example/...) and the live hub at
     * another server, e.g. "http://127.0.0.1:8089" for the server replacement. Unset, the code's
     * own URLs stay.
     */
    public static final String SERVER_PROPERTY = "zalrotia.server";

    public static String serverUrl(String url) {
        String server = System.getProperty(SERVER_PROPERTY);
        // For a URL whose host ends in .example, the scheme and host are replaced by the property
        // value and the rest of the URL is kept. A host such as a.example.com does not match,
        // because the lookahead needs "/" or the end of the string right after .example. Only the
        // first match is replaced.
        return server == null || server.isEmpty() ? url : url.replaceFirst("^https?://[^/]+\\.example(?=/|$)", server);
    }

    /** A Volley queue whose requests go where {@link #SERVER_PROPERTY} points. */
    public static RequestQueue newRequestQueue(Context context) {
        // HurlStack passes each request URL through serverUrl before it opens the connection, so
        // the rewrite applies to every request on this queue.
        return Volley.newRequestQueue(context, new HurlStack(MainApplication::serverUrl));
    }

    public static synchronized MainApplication getInstance() {
        return sInstance;
    }

    //region Volley Queue

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    private RequestQueue mRequestQueue;
    public static Context context;

    /**
     * Returns the application context captured in onCreate, or null before that.
     */
    public static Context getAppContext() {
        return context;
    }
    //endregion

    public static void setAppActivity(Activity appActivity) {
        // An activity must call this for the notification handler's finishAffinity to have a
        // target.
        myActivity = appActivity;
    }

    public static Activity getAppActivity() {
        return myActivity;
    }
}
