package com.galmebex.core.chat.commands;

import android.content.Context;

/**
 * Base of the chat service commands: a ServiceCommand that answers with its success or fail local
 * broadcast.
 */
public abstract class CompositeServiceCommand extends ServiceCommand {

    public CompositeServiceCommand(Context context, String successAction, String failAction) {
        super(context, successAction, failAction);
    }
}
