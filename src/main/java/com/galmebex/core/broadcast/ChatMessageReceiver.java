/*
 * Turns each incoming chat-message broadcast into a system notification. onReceive reads the
 * Message extra and drops it when its sender is the opponent in the chat that ChatHelper reports
 * as open. Otherwise it makes sure the channel exists and builds the notification from the
 * subclass's icons and tap intent. It posts the notification under an id taken from the message's
 * dialog.
 */
package com.galmebex.core.broadcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.model.Message;

/**
 * Receives a chat message broadcast by ChatHelper ("message" extra) and shows it as a
 * notification, unless the chat with its sender is open. Apps supply the icons and the tap action.
 */
public abstract class ChatMessageReceiver extends BroadcastReceiver {

    private static final String CHANNEL_ID = "chat";

    protected Context context;

    public abstract int getSmallIcon();

    public abstract Bitmap getLargeIcon();

    public abstract PendingIntent getPendingIntent(Message message);

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept in a field so subclasses can use a Context inside getSmallIcon, getLargeIcon and
        // getPendingIntent, which take none; each broadcast replaces it.
        this.context = context;
        Message message = (Message) intent.getSerializableExtra("message");
        if (message == null) {
            return;
        }
        ChatHelper chatHelper = ChatHelper.getInstance();
        // With no ChatHelper instance or no sender id, no open chat can match, so the notification
        // is shown.
        if (chatHelper != null && message.getSenderId() != null
                && message.getSenderId().equals(chatHelper.getCurrentActiveChatOpponent())) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Needed from Android O on; creating a channel whose id already exists leaves that
            // channel unchanged, so this runs on every message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String title = message.getMetaData() != null && message.getMetaData().getSenderName() != null
                ? message.getMetaData().getSenderName() : "New message";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(getSmallIcon())
                .setLargeIcon(getLargeIcon())
                .setContentTitle(title)
                .setContentText(message.getMessage())
                .setAutoCancel(true)
                .setContentIntent(getPendingIntent(message));
        // Posting under an id that is already shown replaces that notification, so a later message
        // in the same dialog takes the earlier one's place.
        manager.notify(getNotificationId(message), builder.build());
    }

    /**
     * One notification per chat: the id is the dialog id's hash, or 0 without a dialog id.
     */
    protected int getNotificationId(Message message) {
        // A message without a dialog id gets 0, so every such message shares one notification
        // slot.
        return message.getDialogId() == null ? 0 : message.getDialogId().hashCode();
    }
}
