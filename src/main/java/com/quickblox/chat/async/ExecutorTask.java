package com.quickblox.chat.async;

import android.os.Bundle;

import java.util.concurrent.Executor;

public abstract class ExecutorTask implements Runnable {

    public abstract void performWork();

    // Schedules this task on the executor as soon as it is constructed.
    public ExecutorTask(Bundle extras, Executor executor) {
        executor.execute(this);
    }

    @Override
    public void run() {
        performWork();
    }
}
