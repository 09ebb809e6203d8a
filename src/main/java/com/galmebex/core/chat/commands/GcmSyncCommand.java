/*
 * Pushes the device's push-notification registration to the server when PushNotification reports
 * that a sync is needed. start fires a "chat_gcm_id_sync" intent with no extras. perform either
 * syncs or throws.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.helpers.PushNotification;
import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.general.Logger;
import com.quickblox.core.error.ErrorResponseException;

public class GcmSyncCommand extends CompositeServiceCommand {

    private static final String TAG = GcmSyncCommand.class.getSimpleName();

    public GcmSyncCommand(final Context context, final String successAction, final String failAction) {
        super(context, successAction, failAction);
    }

    public static void start(final Context context) {
        Logger.d(TAG, "Create Dialog Command Started...");
        Intent intent = new Intent("chat_gcm_id_sync", null, context,
                ChatMessagingService.class);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras)
            throws  ErrorResponseException {
        Logger.d(TAG, "Login Command On Perform...");

        // A new PushNotification is made on each run from the context given to the constructor.
        PushNotification pushNotification = new PushNotification(context);
        if(pushNotification.isSyncRequired()){
            pushNotification.syncOnServer();
        }else{
            // This ErrorResponseException is a signal that nothing needed doing rather than a transport error.
            throw new ErrorResponseException("GCM ID Sync Does Not Rquired");
        }


        // Extras come back unchanged; only the sync's side effect matters.
        return extras;
    }
}
