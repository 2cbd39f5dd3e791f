/*
 * Shows the splash layout for two seconds, then opens NewsLetterTutorialActivity and finishes.
 * Meanwhile it records whether it was launched from a push notification, waits for OneSignal to
 * deliver the user and registration ids, stores the user id, and uploads it together with the
 * saved or default StatsSettings through SettingsService. Flurry analytics sessions are opened in
 * onStart and closed in onStop.
 */
package com.zalrotia.stats24;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.flurry.android.FlurryAgent;
import com.onesignal.OneSignal;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.Common.TransitionManager;
import com.zalrotia.stats24.Services.SettingsService;
import com.zalrotia.stats24.classes.StatsSettings;
import com.milevio.zalrotia.R;

public class SplashActivity extends AppCompatActivity {
    boolean isStartedFromNotification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Posted to the main thread's looper; finishing right after starting the next screen
        // removes the splash from the back stack, so Back does not return to it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TransitionManager.startActivity(SplashActivity.this, NewsLetterTutorialActivity.class);
                SplashActivity.this.finish();
            }
        }, 2000);

        isStartedFromNotification = getIntent().getBooleanExtra("isStartedFromNotification", false);
        // Stored immediately, before the two-second transition fires; the flag is false when the
        // intent carries no such extra.
        SharedPrefHandler.put("is_started_from_push_notification", isStartedFromNotification);

        OneSignal.idsAvailable((userId, registrationId) -> {
            Log.d("onesignaluser", "User:" + userId);
            // The upload runs only once both ids are present; with either one null the callback
            // just logs.
            if (userId != null && registrationId != null) {
                Log.d("onesignaltoken", "registrationId:" + registrationId);
                SharedPrefHandler.getInstance();
                SharedPrefHandler.put(Constants.OneSignalUserID, userId);

                sendTokenAndSettingsToServer();
            }
        });
        Log.d("onesignaltoken", "registrationId:" + OneSignal.getPermissionSubscriptionState().getSubscriptionStatus().getPushToken());
    }

    private void sendTokenAndSettingsToServer(){
        String tokenString = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        if (tokenString == null)
            return;

        // With no saved settings, the shared StatsSettings.instance gets defaults: notifications
        // on, empty id lists, probability range 60 to 100 and odds 0.0; otherwise it is replaced
        // by the saved settings.
        if (SharedPrefHandler.getSettings() == null){
            StatsSettings.instance = new StatsSettings();

            StatsSettings.instance.setNotificationToggle(true);
            StatsSettings.instance.setContestGroupIds("");
            StatsSettings.instance.setMarketids("");
            StatsSettings.instance.setBookmakerIds("");
            StatsSettings.instance.setFromProbability(60);
            StatsSettings.instance.setToProbability(100);
            StatsSettings.instance.setOdds(0.0);
        }else{
            StatsSettings.instance = SharedPrefHandler.getSettings();
        }

        // The callback discards the exception, so a failed upload leaves no trace and is not
        // retried here.
        SettingsService.saveUserSettingsAndToken(StatsSettings.instance, tokenString, new SettingsService.SaveUserSettingsCallback() {
            @Override
            public void onSaveUserSettingsCallback(Exception exception) {
                // result is ignored
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, Constants.FLURRY_API_KEY);
    }

    @Override
    public void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }
}
