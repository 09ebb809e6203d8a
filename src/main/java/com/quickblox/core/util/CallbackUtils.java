/*
 * Delivers results to an optional callback. With a null callback both methods do nothing, and
 * notifyError also does nothing for a null exception, so onError is never passed null here.
 */
package com.quickblox.core.util;

import android.os.Bundle;

import com.quickblox.core.EntityCallback;
import com.quickblox.core.error.ErrorResponseException;

public class CallbackUtils {

    public static <T> void notifySuccess(T result, Bundle args, EntityCallback<T> callback) {
        if (callback != null) {
            callback.onSuccess(result, args);
        }
    }

    public static <T> void notifyError(ErrorResponseException exception, EntityCallback<T> callback) {
        if (callback != null && exception != null) {
            callback.onError(exception);
        }
    }
}
