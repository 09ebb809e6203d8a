// Stand-in for QuickBlox SDK's QBEntityCallback (the project's com.quickblox files call it EntityCallback).
package com.quickblox.core;

import android.os.Bundle;

import com.quickblox.core.error.ErrorResponseException;

public interface EntityCallback<T> {
    void onSuccess(T result, Bundle args);

    void onError(ErrorResponseException exception);
}
