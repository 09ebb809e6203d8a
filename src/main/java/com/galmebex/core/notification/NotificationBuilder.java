/*
 * Builds a NotificationCompat notification on NotificationHelper's CHANNEL_TWO_ID channel and
 * posts it through the system NotificationManager.
 */
package com.galmebex.core.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galmebex.R;
import com.galmebex.core.gcm.NotificationHelper;

/**
 * Posts a plain notification with a title and a message; a tap opens the given intent, if any.
 */
public class NotificationBuilder {

    /**
     * The notification id is title.hashCode(), so a second call with the same title replaces the
     * first notification, and a null title throws.
     */
    public static void createNotification(Context context, Intent intent, String title, String message) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            new NotificationHelper(context);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, NotificationHelper.CHANNEL_TWO_ID)
                .setSmallIcon(R.drawable.ic_candidate_noti)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);
        // With FLAG_UPDATE_CURRENT and request code 0, a later call with an equal intent updates
        // the extras of the earlier pending intent.
        if (intent != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(title.hashCode(), builder.build());
    }
}
