/*
 * Posts one system notification whose tap opens MainActivity. FCMFirebaseMessagingService calls it
 * with the message title, the body and a counter used as the id.
 */
package com.fennodor.outdoorexp.core.push;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fennodor.outdoorexp.core.main.MainActivity;
import com.fennodor.outdoorexp.nite.R;
import com.xiaolei.OkhttpCacheInterceptor.Log.Log;

public class NotificationTools {
    public void sendNotification(Context context, String title, String content, int id) {
        //弹出通知
        Intent intent = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings back an existing MainActivity by closing the activities above it,
        // rather than stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Using id as the request code keeps the pending intents for different ids apart, and
        // FLAG_ONE_SHOT lets each be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                id/* Request code */,
                intent,
                PendingIntent.FLAG_ONE_SHOT);
        Log.d("logger555",String.valueOf(id));
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(context, "outdoorexpchannelID")
                        .setSmallIcon(R.drawable.notification_icon)
                        .setColor(context.getResources().getColor(R.color.colorAccent))
                        .setContentTitle(title)
                        .setContentText(content)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android O a notification is posted to a channel that must exist. Creating a channel
        // whose id already exists adds no second channel, so repeating this on each post is fine.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel =
                    new NotificationChannel("outdoorexpchannelID", "OutdoorEXP message", NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Posting with an id that is still showing replaces that notification instead of adding
        // one.
        notificationManager.notify(id, notificationBuilder.build());
    }


}
