/*
 * One unit of work, run with a Bundle of extras, that may throw the QuickBlox error types.
 */
package com.galmebex.core.chat.commands;

import android.os.Bundle;

import com.quickblox.core.error.a_2;
import com.quickblox.core.error.ErrorResponseException;

public interface Command {
    void execute(Bundle extras)
            throws a_2, ErrorResponseException;

}
