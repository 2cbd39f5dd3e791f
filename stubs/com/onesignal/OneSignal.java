// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): only the members this
// app calls. Nothing is registered with a push server, so the device never gets a user id; a
// notification that the user opens is handed in by openNotification, as the service would.
package com.onesignal;

import android.content.Context;

import org.json.JSONObject;

public class OneSignal {
    public enum LOG_LEVEL { NONE, FATAL, ERROR, WARN, INFO, DEBUG, VERBOSE }

    public interface OSNotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenedResult result);
    }

    static Context appContext;
    static String appId;
    static OSNotificationOpenedHandler openedHandler;
    private static final OSDeviceState deviceState = new OSDeviceState();

    public static void setLogLevel(LOG_LEVEL logLevel, LOG_LEVEL visualLevel) {
    }

    public static void initWithContext(Context context) {
        appContext = context.getApplicationContext();
    }

    public static void setAppId(String id) {
        appId = id;
    }

    public static void unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
    }

    public static void setNotificationOpenedHandler(OSNotificationOpenedHandler handler) {
        openedHandler = handler;
    }

    /**
     * The user opened a notification carrying this data: the handler set with
     * setNotificationOpenedHandler receives it. False when none is set.
     */
    public static boolean openNotification(JSONObject additionalData) {
        OSNotificationOpenedHandler handler = openedHandler;
        if (handler == null) {
            return false;
        }
        handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification(additionalData)));
        return true;
    }

    /** With no push server the subscription never changes, so no observer is ever called or kept. */
    public static void addSubscriptionObserver(OSSubscriptionObserver observer) {
    }

    public static void removeSubscriptionObserver(OSSubscriptionObserver observer) {
    }

    public static OSDeviceState getDeviceState() {
        return appContext == null ? null : deviceState;
    }
}
