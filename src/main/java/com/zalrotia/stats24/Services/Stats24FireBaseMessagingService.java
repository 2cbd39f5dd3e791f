/*
 * Logs the sender of each incoming message and, when a notification payload is present, its body.
 * Data-only messages are logged by sender alone, and nothing else is done with any message.
 */
package com.zalrotia.stats24.Services;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class Stats24FireBaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "REG_TOKEN";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.d(TAG, "From: " + remoteMessage.getFrom());

        if (remoteMessage.getNotification() != null){
            Log.d(TAG, "Notification Message Body: " + remoteMessage.getNotification().getBody());
        }

    }
}
