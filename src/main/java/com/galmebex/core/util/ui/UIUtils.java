package com.galmebex.core.util.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/**
 * Resource helpers for views.
 */
public class UIUtils {

    /**
     * ContextCompat resolves the color resource, using the context's theme where the platform
     * supports it.
     */
    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }
}
