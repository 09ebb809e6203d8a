// Stand-in for QuickBlox SDK's Performer: a request run now (perform) or on a worker thread with the
// answer delivered on the main looper (performAsync).
package com.quickblox.core.server;

import android.os.Bundle;

import com.quickblox.core.EntityCallback;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.util.CallbackUtils;

public interface Performer<T> {
    T perform() throws ErrorResponseException;

    default Performer<T> performAsync(final EntityCallback<T> callback) {
        LocalServer.WORKERS.execute(() -> {
            try {
                T result = perform();
                LocalServer.MAIN.post(() -> CallbackUtils.notifySuccess(result, new Bundle(), callback));
            } catch (ErrorResponseException e) {
                LocalServer.MAIN.post(() -> CallbackUtils.notifyError(e, callback));
            } catch (RuntimeException e) {
                LocalServer.MAIN.post(() -> CallbackUtils.notifyError(new ErrorResponseException(e.toString()), callback));
            }
        });
        return this;
    }
}
