/*
 * Receives Firebase messaging token refreshes and stores the new token both in a static field and
 * in shared preferences, where VideoPredictionsService reads it. A private helper uploads the
 * current StatsSettings, or defaults if none have been loaded, together with the stored user ID
 * through SettingsService.
 */
package com.zalrotia.stats24.Services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.zalrotia.stats24.Common.Constants;
import com.zalrotia.stats24.Common.SharedPrefHandler;
import com.zalrotia.stats24.classes.StatsSettings;

public class Stats24FireBaseInstanceIdService extends FirebaseMessagingService {

    /**
     * Holds the latest token seen in this process. It is empty until onNewToken runs and is not
     * read back from preferences.
     */
    public static String CURRENT__FIREBASE_TOKEN = "";

    @Override
    public void onNewToken(String s) {
        Log.v("stats24"," ----------------------    Firebase Token: updated -------------------------- ");
        Intent intent = new Intent();
        intent.putExtra("IsStartedFromNotification",true);

        CURRENT__FIREBASE_TOKEN = s;

        Log.v("stats24_token"," Firebase Token: "+CURRENT__FIREBASE_TOKEN);

        SharedPrefHandler.getInstance();
        // The token is stored under Constants.FirebaseToken, the same key VideoPredictionsService
        // reads for its registration token.
        SharedPrefHandler.put(Constants.FirebaseToken,CURRENT__FIREBASE_TOKEN);

    }

    /**
     * The default settings assigned here become the shared StatsSettings.instance that later code
     * sees. The save result is ignored, so a failed upload is neither retried nor reported.
     */
    private void sendTokenAndSettingsToServer(){
        String oneSignalId = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        if(oneSignalId == null)
            return;

        // Fall back to default settings when none have been loaded yet
        if(StatsSettings.instance == null){
            StatsSettings.instance = new StatsSettings();

            StatsSettings.instance.setNotificationToggle(true);
            StatsSettings.instance.setContestGroupIds("");
            StatsSettings.instance.setMarketids("");
            StatsSettings.instance.setBookmakerIds("");
            StatsSettings.instance.setFromProbability(60);
            StatsSettings.instance.setToProbability(100);
            StatsSettings.instance.setOdds(0.0);
        }

        SettingsService.saveUserSettingsAndToken(StatsSettings.instance, oneSignalId, new SettingsService.SaveUserSettingsCallback() {
            @Override
            public void onSaveUserSettingsCallback(Exception error) {

            }
        });
    }
}
