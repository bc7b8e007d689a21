package com.fennodor.outdoorexp.core.push;

import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;

import com.google.firebase.messaging.RemoteMessage;

/**
 * Turns each received push that carries a payload into a system notification.
 */
public class FCMFirebaseMessagingService extends FirebaseMessagingService {
    public static final String TAG = "FCMFirebaseMessagingSer";
    public int id = 0;
    public NotificationTools notificationTools;

    public FCMFirebaseMessagingService() {
        super();
        notificationTools = new NotificationTools();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);

        Log.d(TAG, "onMessageReceived: message receive");
        // When getNotification() is null the message is only logged and produces no notification.
        if (remoteMessage.getNotification() != null) {
            NotificationTools notificationTools = new NotificationTools();
            // id++ gives each notification its own id, so a new one does not replace the last. The
            // counter starts at 0 again with each service instance.
            notificationTools.sendNotification(this,
                    remoteMessage.getNotification().getTitle(),
                    remoteMessage.getNotification().getBody(),
                    id++
                    );
        }
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        notificationTools = new NotificationTools();
        // The new token replaces the uploaded one, so it is sent to the server again.
        PushTool.tokenUploaded = false;
        new PushTool().upLoadToken(token, PushTool.Google);
    }
}
