/*
 * Base for queued jobs: every subclass gets priority 1000, requires network, is persisted by the
 * queue, and is retried up to 3 times.
 */
package com.galmebex.jobs;

import com.path.android.jobqueue.Job;
import com.path.android.jobqueue.Params;

public abstract class BaseJob extends Job {
    public static final int PRIORITY = 1000;
    public static final int DEFAULT_RETRY_LIMIT = 3;

    public BaseJob() {
        super(new Params(PRIORITY).requireNetwork()
                .persist());
    }

    @Override
    protected int getRetryLimit() {
        return DEFAULT_RETRY_LIMIT;
    }
}
