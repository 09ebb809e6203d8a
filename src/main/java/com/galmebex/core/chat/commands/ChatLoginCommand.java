/*
 * Logs a user in through two steps. start sends a "login_action" intent with the user to
 * ChatMessagingService. perform, given the resulting extras, passes that user through the
 * QBAuthHelper from the constructor.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.galmebex.core.chat.helpers.QBAuthHelper;
import com.galmebex.core.chat.service.ChatMessagingService;
import com.galmebex.core.util.logs.Logger;
import com.quickblox.core.error.a_2;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.users.model.QBUser;

public class ChatLoginCommand extends CompositeServiceCommand {

    private static final String TAG = ChatLoginCommand.class.getSimpleName();
    private final QBAuthHelper authHelper;

    public ChatLoginCommand(final Context context, final QBAuthHelper authHelper, final String successAction, final String failAction) {
        super(context, successAction, failAction);
        this.authHelper = authHelper;
    }

    public static void start(final Context context, final QBUser newUser) {
        Logger.d(TAG, "Login Command Started...");
        Intent intent = new Intent("login_action", null, context,
                ChatMessagingService.class);
        intent.putExtra("user", newUser);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras)
            throws a_2, ErrorResponseException {
        Logger.d(TAG, "Login Command On Perform...");
        // The "user" extra must hold a QBUser; any other type fails the cast with
        // ClassCastException.
        QBUser qbUser = (QBUser) extras.getSerializable("user");
        // Errors from login propagate out of perform before the bundle is changed.
        qbUser = authHelper.login(qbUser);
        // The user returned by the helper overwrites the request under the same key. The result is
        // the input bundle, changed in place.
        extras.putSerializable("user", qbUser);
        return extras;
    }
}
