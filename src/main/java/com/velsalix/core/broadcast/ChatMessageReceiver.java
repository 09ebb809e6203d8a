/*
 * Customizes the library chat-message receiver with this app's notification icons and tap action.
 * It reads resources and builds intents through the inherited context field. Tapping a
 * notification opens ChatActivity with that message's chat metadata.
 */
package com.velsalix.core.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.velsalix.R;
import com.velsalix.ui.chat.ChatActivity;
import com.galmebex.core.chat.model.Message;

public class ChatMessageReceiver extends com.galmebex.core.broadcast.ChatMessageReceiver {
    @Override
    public int getSmallIcon() {
        return R.drawable.ic_candidate_noti;
    }
    @Override
    public Bitmap getLargeIcon() {
        // Decodes the launcher mipmap into a new Bitmap on every call.
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    @Override
    public PendingIntent getPendingIntent(Message message) {
        Intent  notificationIntent = new Intent(context, ChatActivity.class);
        Bundle mBundle = new Bundle();
        // ChatActivity must read the metadata under the key "chat_meta_data".
        mBundle.putSerializable("chat_meta_data",  message.getMetaData());
        notificationIntent.putExtras(mBundle);
        // The request code is the notification's id (the dialog's), so each chat's notification
        // keeps its own PendingIntent and its own chat metadata.
        PendingIntent contentIntent = PendingIntent.getActivity(context, getNotificationId(message), notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }
}
