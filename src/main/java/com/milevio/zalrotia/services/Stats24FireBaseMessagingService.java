/*
 * Logs the sender of each incoming Firebase message and, when the message carries a notification
 * payload, its body; the message is not otherwise handled.
 */
package com.milevio.zalrotia.services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class Stats24FireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "REG_TOKEN";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        // Data-only messages carry no notification payload
        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }
    }
}
