// Stand-in for QuickBlox SDK's CompositePerformer: one request with a blocking and a callback form.
package com.quickblox.core;

import com.quickblox.core.server.Performer;
import com.quickblox.core.task.AsyncChainTask;
import com.quickblox.core.task.SyncChainTask;

public class CompositePerformer<T> implements Performer<T> {
    private final SyncChainTask sync;
    private final AsyncChainTask<T> async;

    public CompositePerformer(SyncChainTask sync, AsyncChainTask<T> async) {
        this.sync = sync;
        this.async = async;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T perform() {
        return (T) sync.execute();
    }

    @Override
    public Performer<T> performAsync(EntityCallback<T> callback) {
        async.performAsync(callback);
        return this;
    }
}
