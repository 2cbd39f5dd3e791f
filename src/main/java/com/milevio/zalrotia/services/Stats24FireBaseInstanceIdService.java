/*
 * Stores each new Firebase messaging token in the static CURRENT__FIREBASE_TOKEN field and in
 * shared preferences under Constants.FirebaseToken, where SettingsService.saveUserSettingsAndToken
 * reads it. sendTokenAndSettingsToServer first fills NotificationSettings.instance with default
 * values if it is null. It then uploads those settings with the stored OneSignalUserID as the
 * registration token.
 */
package com.milevio.zalrotia.services;

import android.content.Intent;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.milevio.zalrotia.common.Constants;
import com.milevio.zalrotia.common.SharedPrefHandler;
import com.milevio.zalrotia.models.NotificationSettings;

public class Stats24FireBaseInstanceIdService extends FirebaseMessagingService {

    /**
     * Starts empty and changes only in onNewToken; it lasts only as long as the process, while the
     * preference copy persists.
     */
    public static String CURRENT__FIREBASE_TOKEN = "";

    @Override
    public void onNewToken(String refreshedToken) {
        Log.v("zalrotia", " ----------------------    Firebase Token: updated -------------------------- ");

        Intent intent = new Intent();
        intent.putExtra("IsStartedFromNotification",true);

        // Keep the refreshed token in memory and in preferences
        CURRENT__FIREBASE_TOKEN = refreshedToken;

        Log.v("stats24_token", " Firebase Token received");
        SharedPrefHandler.getInstance();
        SharedPrefHandler.put(Constants.FirebaseToken, CURRENT__FIREBASE_TOKEN);
    }

    private void sendTokenAndSettingsToServer() {
        String onesignalID = SharedPrefHandler.getString(Constants.OneSignalUserID, "");
        if (onesignalID == null) { // to make sure token is not null
            return;
        }
        // These defaults match the ones SettingsService fills in for missing fetched fields:
        // toggle on, empty id strings, probability 60 to 100, and odds and minimum odds 0.
        if (NotificationSettings.instance == null) {
            NotificationSettings.instance = new NotificationSettings();
            NotificationSettings.instance.setNotificationToggle(true);
            NotificationSettings.instance.setContestGroupIds("");
            NotificationSettings.instance.setMarketids("");
            NotificationSettings.instance.setBookmakerIds("");
            NotificationSettings.instance.setFromProbability(60);
            NotificationSettings.instance.setToProbability(100);

            NotificationSettings.instance.setOdds(0);
            NotificationSettings.instance.setMinOdds(0);
        }

        // The empty callback discards the result, so a failed upload is not reported anywhere.
        SettingsService.saveUserSettingsAndToken(NotificationSettings.instance, onesignalID, new SettingsService.SaveUserSettingsCallback() {
            @Override
            public void onSaveUserSettingsCallback(Exception exception) {
            }
        });
    }
}
