package com.galmebex.core.gcm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;

/**
 * Creates both channels whenever an instance is built. Notifications must name CHANNEL_ONE_ID or
 * CHANNEL_TWO_ID.
 */
public class NotificationHelper extends ContextWrapper {

    public static final String CHANNEL_ONE_NAME = "Channel One";
    public static final String CHANNEL_TWO_NAME = "Channel Two";

    /**
     * Channel IDs persist on the device. Renaming one creates a new channel, and the old one is
     * left as it was.
     */
    public static final String CHANNEL_ONE_ID = "com.velsalix.ONE";
    public static final String CHANNEL_TWO_ID = "com.velsalix.TWO";

    private NotificationManager notifManager;

    public NotificationHelper(Context base) {
        super(base);
        createChannels();
    }

    public void createChannels() {
        // create android channel
        NotificationManager currentManager = notifManager;
        // High importance, with lights, badge and full content on the lock screen. It is meant for
        // the more urgent notifications.
        NotificationChannel androidChannel = new NotificationChannel(CHANNEL_ONE_ID,
                CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_HIGH);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel.enableLights(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel.setLightColor(Color.RED);

        androidChannel.setShowBadge(true);
        androidChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

        // Creating a channel that already exists leaves its lights, vibration and badge settings
        // as they are. Changes here reach only new installs.
        getManager().createNotificationChannel(androidChannel);


        // create android channel
        NotificationManager currentManagerTwo = notifManager;
        // Default importance, with no lights and no badge. Vibration is on.
        NotificationChannel androidChannel2 = new NotificationChannel(CHANNEL_TWO_ID,
                CHANNEL_TWO_NAME, NotificationManager.IMPORTANCE_DEFAULT);
        // Sets whether notifications posted to this channel should display notification lights
        androidChannel2.enableLights(false);
        // Sets whether notification posted to this channel should vibrate.
        androidChannel2.enableVibration(true);
        // Sets the notification light color for notifications posted to this channel
        androidChannel2.setLightColor(Color.RED);

        androidChannel2.setShowBadge(false);

        getManager().createNotificationChannel(androidChannel2);
    }

    /**
     * Posting again with the same id replaces the notification already shown under that id.
     */
    public void notify(int id, Notification.Builder notification) {
        getManager().notify(id, notification.build());
    }

    /**
     * Looks up the system service once and reuses it for later calls.
     */
    private NotificationManager getManager() {
        if (notifManager == null) {
            notifManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notifManager;
    }

}
