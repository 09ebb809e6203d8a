// Stand-in for Google Analytics' StandardExceptionParser (play-services-analytics, not served).
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.Collection;

public class StandardExceptionParser {
    public StandardExceptionParser(Context context, Collection<String> additionalPackages) {
    }

    /** a(thread, throwable) = getDescription. */
    public String a(String threadName, Throwable throwable) {
        return throwable + " {" + threadName + "}";
    }
}
