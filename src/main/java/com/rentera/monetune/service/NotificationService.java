/*
 * Turns each incoming Firebase message into a system notification whose title and body come from
 * the message's notification payload. Tapping it opens MainActivity with an id taken from the
 * sending topic's name, and MainActivity's declared parent stack is built beneath it.
 */
package com.rentera.monetune.service;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.rentera.monetune.R;
import com.rentera.monetune.ui.activities.MainActivity;

public class NotificationService extends FirebaseMessagingService {
    /**
     * This is never changed, so every notification is posted under id 0 and a new one replaces the
     * one still shown.
     */
    private static int NOTIFICATION_ID = 0;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i("TOPIC ",remoteMessage.getFrom());
        /**
         * Build the actual notification.
         */

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_noti_logo)
                .setContentTitle(remoteMessage.getNotification().getTitle())
                .setContentText(remoteMessage.getNotification().getBody())
                .setDefaults(NotificationCompat.DEFAULT_ALL);
        // The accent color is applied only on Lollipop and later.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder.setColor(ContextCompat.getColor(this,R.color.colorPrimary));

        // The sender must be a topic path containing "/topics/MON", and the text after it is
        // passed on, so "/topics/MON12" gives "12". If the marker is absent, index 1 does not
        // exist and the split throws.
        Intent resultIntent = MainActivity.newInstance(this,remoteMessage.getFrom().split("/topics/MON")[1]);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
        stackBuilder.addParentStack(MainActivity.class);
        stackBuilder.addNextIntent(resultIntent);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
        // PendingIntent, whose extras are overwritten with the latest topic id.
        PendingIntent resultPendingIntent =
                stackBuilder.getPendingIntent(
                        0,
                        PendingIntent.FLAG_UPDATE_CURRENT
                );
        builder.setContentIntent(resultPendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);


        notificationManager.notify(NOTIFICATION_ID, builder.build());
    }
}
