/*
 * Base for commands that report their outcome by local broadcast. execute calls the subclass's
 * perform and broadcasts the returned bundle under successAction. On any exception it broadcasts
 * the error under failAction and rethrows it. Subclasses get the context and both action names
 * from the constructor.
 */
package com.galmebex.core.chat.commands;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.quickblox.core.error.a_2;
import com.quickblox.core.error.ErrorResponseException;

public abstract class ServiceCommand implements Command {

    public static final String TAG = ServiceCommand.class.getSimpleName();
    protected final Context context;
    protected final String successAction;
    protected final String failAction;

    public ServiceCommand(final Context context, final String successAction, final String failAction) {
        this.context = context;
        this.successAction = successAction;
        this.failAction = failAction;
    }

    @Override
    public void execute(final Bundle extras) throws a_2,
            ErrorResponseException {
        Bundle result = null;
        try {

            result = perform(extras);
            // If sending the success broadcast itself throws, the catch below runs too, so a
            // failAction broadcast can follow.
            sendResult(result, successAction);

        } catch (final Exception e) {
            e.printStackTrace();
            final Bundle bundle = new Bundle();
            // The failure bundle holds the exception as "error" and the failAction name as
            // "action". The caller's extras are not included.
            bundle.putSerializable("error", e);
            bundle.putString("action",failAction);
            sendResult(bundle, failAction);
            // Java's precise rethrow lets this compile: the try block can only throw a_2,
            // ErrorResponseException or unchecked exceptions.
            throw e;
        }
    }

    protected abstract Bundle perform(final Bundle extras)
            throws a_2,
            ErrorResponseException;

    protected void sendResult(final Bundle extras, final String action) {
        final Intent intent = new Intent(action);
        // A null result from perform sends an intent that carries only the action.
        if (null != extras) {
            intent.putExtras(extras);
        }
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
