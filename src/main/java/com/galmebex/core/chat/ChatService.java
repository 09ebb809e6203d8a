/*
 * Keeps the chat of the app's user running as a started, unbound service. Each start command takes
 * the QBUser from the "chat_user" extra, or the one stored under LAST_LOGGED_IN_USER when the
 * intent has none. It stores that user again and initializes ChatHelper with it, or stops itself
 * when no user is found. Because it returns START_STICKY, the system may recreate the service
 * after killing it and deliver a null intent, and then the stored user is used.
 */
package com.galmebex.core.chat;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.galmebex.core.chat.helpers.ChatHelper;
import com.galmebex.core.chat.service.ChatServiceStartListener;
import com.galmebex.core.util.general.Logger;
import com.galmebex.core.util.general.PreferenceHelper;
import com.quickblox.users.model.QBUser;

public class ChatService extends Service {
    public static final String LAST_LOGGED_IN_USER = "LAST_LOGGED_IN_USER";
    private static final String TAG = "ChatService";
    private static Intent callingIntent;


    public static void start(Context context, ChatServiceStartListener startListener) {
        context.startService(getCallingIntent(context));
    }

    public static void start(Context context, QBUser user) {
        context.startService(getCallingIntent(context).putExtra("chat_user", user));
    }

    public static void start(Context context, Intent intent) {
        context.startService(intent);
    }

    public static void stop(Context context) {
        // stopService with a new intent for this class stops the running instance, whichever
        // intent started it.
        context.stopService(getCallingIntent(context));
        Logger.d(TAG, "Chat Service Stopped.");
    }

    public static Intent getCallingIntent(Context context) {
        return new Intent(context, ChatService.class);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "QB Message Service Created at : " + System.currentTimeMillis());
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        try {
            QBUser user = null;
            if (intent != null) {
                if (intent.getExtras() != null) {
                    user = (QBUser) intent.getExtras().get("chat_user");
                }
            }
            if (user == null) {
                // No user in the intent, or restarted by the system without an intent: fall back to the last stored user
                user = PreferenceHelper.init(getApplicationContext()).getObject(LAST_LOGGED_IN_USER, QBUser.class);
            }
            if (user != null) {
                // Storing the user on every start keeps LAST_LOGGED_IN_USER at the most recent
                // user, so a later sticky restart signs in that same user.
                PreferenceHelper.init(this).storeObject(LAST_LOGGED_IN_USER, user);
                initChatHelper(user);
                Logger.d(TAG, "Message Service Started");
                Logger.d(TAG, "Chat Initialized : " + ChatHelper.getInstance().isChatInitialised());
            } else {
                stopSelf();
            }
        } catch (Exception e) {
            // Any failure here, including a ClassCastException when chat_user is not a QBUser, is
            // only printed, and the service still returns START_STICKY.
            e.printStackTrace();
        }

        return START_STICKY;
    }

    public void initChatHelper(QBUser user) {
        ChatHelper.init(getApplicationContext(), user);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.d(TAG, "Restart the service after kill");
    }
}
