/*
 * Application subclass that sets up process-wide services once at start-up: MultiDex, a shared
 * Volley request queue, Flurry analytics and OneSignal push notifications. Static fields expose
 * the application context, the singleton instance and the activity most recently passed to
 * setAppActivity, so code without a Context can reach them.
 */
package com.zalrotia.stats24;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public class MainApplication extends MultiDexApplication {

    public static Context context;
    /**
     * Holds whichever activity was last passed to setAppActivity; HomeActivity stores itself here
     * in its onCreate.
     */
    public static Activity myActivity;
    private RequestQueue mRequestQueue;
    private static MainApplication sInstance;


    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        context = getApplicationContext();
        // One Volley queue for the whole process, handed out by getRequestQueue through
        // getInstance().
        mRequestQueue = Volley.newRequestQueue(context);
        // getInstance returns null until this line has run.
        sInstance = this;


        // Disable Flurry logging.

        FlurryAgent.setLogEnabled(false);
        FlurryAgent.init(this, "YOUR_FLURRY_API_KEY");

        OneSignal.startInit(this)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .setNotificationOpenedHandler(new OneSignal.NotificationOpenedHandler() {
                    @Override
                    public void notificationOpened(OSNotificationOpenResult result) {
                        try {
                            String notificationTitle = result.notification.payload.title;
                            String notificationMessage = result.notification.payload.body;
                            // Tapping a notification opens SplashActivity with a
                            // started-from-notification flag and the notification title and body
                            // as extras. FLAG_ACTIVITY_NEW_TASK is needed because the start comes
                            // from the application context rather than an activity. The other two
                            // flags bring an existing instance forward instead of stacking a new
                            // one.
                            Intent appIntent = new Intent(getApplicationContext(), SplashActivity.class);
                            appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP |
                                    Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            appIntent.putExtra("isStartedFromNotification", true);
                            appIntent.putExtra("push_title", notificationTitle);
                            appIntent.putExtra("push_message", notificationMessage);
                            startActivity(appIntent);


                        } catch (Throwable t) {
                            // Any failure, such as a missing payload, is only logged, so the
                            // handler never throws back into the library.
                            t.printStackTrace();
                        }

                    }
                })
                .init();


    }


    public static synchronized MainApplication getInstance() {
        return sInstance;
    }

    public RequestQueue getRequestQueue() {
        return mRequestQueue;
    }

    /**
     * Returns the application context.
     *
     * @return the application context.
     */
    public static Context getAppContext() {
        return MainApplication.context;
    }

    /**
     * Sets the Application Activity.
     *
     * @param appActivity The Application Activity.
     */
    public static void setAppActivity(Activity appActivity) {
        MainApplication.myActivity = appActivity;
    }

    /**
     * Returns the Application Activity.
     *
     * @return Returns the Application Activity.
     */
    public static Activity getAppActivity() {
        return MainApplication.myActivity;
    }

    /**
     * Returns the debug value.
     *
     * @return Returns the debug value.
     */
    public static boolean isDebug() {
        return true;
    }

}
