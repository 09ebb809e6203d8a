/*
 * Registers a new user in two steps. start sends a "signup_action" intent carrying the user to
 * ChatMessagingService. perform hands that user to QBAuthHelper.signUp and returns the extras
 * holding the created user.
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

import java.io.File;

public class ChatSignUpCommand extends CompositeServiceCommand {

    private static final String TAG = ChatSignUpCommand.class.getSimpleName();
    private final QBAuthHelper authHelper;

    public ChatSignUpCommand(final Context context, final QBAuthHelper authHelper,final String successAction, final String failAction) {
        super(context, successAction, failAction);
        this.authHelper = authHelper;
    }

    public static void start(final Context context, final QBUser newUser) {
        Logger.d(TAG, "Sign Up Command Started..");
        Intent intent = new Intent("signup_action", null, context,
                ChatMessagingService.class);
        intent.putExtra("user", newUser);
        context.startService(intent);
    }

    @Override
    public Bundle perform(final Bundle extras)
            throws a_2, ErrorResponseException {
        QBUser user = (QBUser) extras.getSerializable("user");
        File file = (File) extras.getSerializable("file");
        // An a_2 or ErrorResponseException from signUp leaves perform before the bundle is
        // touched, so the "user" extra stays as sent.
        user = authHelper.signUp(user);
        // Overwrites the request user with the one signUp returned; the same bundle object is
        // returned.
        extras.putSerializable("user",user);
        return extras;
    }
}
