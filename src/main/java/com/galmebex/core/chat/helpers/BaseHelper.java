/*
 * Holds the Android Context that helper subclasses share.
 */
package com.galmebex.core.chat.helpers;

import android.content.Context;

public class BaseHelper {

    Context context;

    public BaseHelper(Context context) {
        this.context = context;
    }
}
