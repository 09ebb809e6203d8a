package com.velsalix.core.broadcast;

import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.velsalix.R;
import com.velsalix.ui.chat.ChatActivity;
import com.galmebex.core.chat.model.Message;

/**
 * Supplies the icons and tap action for chat notifications, using the base receiver's context
 * field.
 */
public class ChatMessageReceiver extends com.galmebex.core.broadcast.ChatMessageReceiver {
    @Override
    public int getSmallIcon() {
        return R.drawable.ic_candidate_noti;
    }
    @Override
    public Bitmap getLargeIcon() {
        return BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    @Override
    public PendingIntent getPendingIntent(Message message) {
        Intent  notificationIntent = new Intent(context, ChatActivity.class);
        Bundle mBundle = new Bundle();
        mBundle.putSerializable("chat_meta_data",  message.getMetaData());
        notificationIntent.putExtras(mBundle);
        // Every chat notification uses the fixed request code 1500, so they all share one
        // PendingIntent. With FLAG_UPDATE_CURRENT, the newest message's metadata replaces the
        // extras of earlier ones.
        PendingIntent contentIntent = PendingIntent.getActivity(context, 1500, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        return contentIntent;
    }
}
