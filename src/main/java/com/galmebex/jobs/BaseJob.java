package com.galmebex.jobs;

import com.b.a.a.d_2;
import com.b.a.a.h_2;

public abstract class BaseJob extends d_2 {
    public static final int PRIORITY = 1000;
    public static final int DEFAULT_RETRY_LIMIT = 3;

    /**
     * Every job gets priority 1000.
     */
    public BaseJob() {
        super(new h_2(PRIORITY).a()
                .b());
    }

    /**
     * Each job is retried at most 3 times.
     */
    @Override
    protected int getRetryLimit() {
        return DEFAULT_RETRY_LIMIT;
    }
}
