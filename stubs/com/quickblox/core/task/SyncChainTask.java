// Stand-in for QuickBlox SDK's SyncChainTask: runs requests one after another, blocking.
package com.quickblox.core.task;

import com.quickblox.core.error.ErrorResponseException;
import com.quickblox.core.server.Performer;

public abstract class SyncChainTask {
    public abstract Object execute();

    /** A failed step ends the chain: its error is rethrown unchecked, with the server's error as cause. */
    protected Object performSync(Performer performer) {
        try {
            return performer.perform();
        } catch (ErrorResponseException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }
}
