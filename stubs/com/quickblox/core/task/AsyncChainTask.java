// Stand-in for QuickBlox SDK's AsyncChainTask: runs requests one after another by callbacks.
package com.quickblox.core.task;

import android.os.Bundle;

import com.quickblox.core.EntityCallback;
import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.server.Performer;
import com.quickblox.core.util.CallbackUtils;

public abstract class AsyncChainTask<T> {
    /** The request of the step now running. */
    protected Performer performer;
    private EntityCallback<T> callback;

    public abstract Performer performAsync(EntityCallback<T> callback);

    protected void setCallback(EntityCallback<T> callback) {
        this.callback = callback;
    }

    @SuppressWarnings("unchecked")
    protected void performNext(Performer next, EntityCallback stepCallback) {
        performer = next;
        next.performAsync(stepCallback);
    }

    protected void notifySuccess(T result, Bundle args) {
        CallbackUtils.notifySuccess(result, args, callback);
    }

    protected void notifyError(ErrorResponseException exception) {
        CallbackUtils.notifyError(exception, callback);
    }
}
