// Stand-in for the OneSignal push SDK (a push service, not rebuilt here): only the members this
// app calls. Nothing is registered with a push server, so the device never gets a user id and no
// notification is ever opened; the handler is kept so the app's wiring runs.
package com.onesignal;

import android.content.Context;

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

    public static OSDeviceState getDeviceState() {
        return appContext == null ? null : deviceState;
    }
}
