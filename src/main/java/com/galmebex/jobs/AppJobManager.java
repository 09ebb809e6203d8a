/*
 * Keeps one process-wide JobManager whose queue logger forwards messages to the app Logger. init()
 * creates the instance on the first call and returns that same instance afterwards; getInstance()
 * returns null until init() has run. The JobManager is built once in the constructor and exposed
 * through getJobManager(), and clearJobs() delegates to its clear().
 */
package com.galmebex.jobs;

import android.content.Context;

import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.config.Configuration;
import com.path.android.jobqueue.log.CustomLogger;
import com.galmebex.core.util.general.Logger;

public class AppJobManager {

    public static AppJobManager instance;
    /**
     * Consumer settings passed to the queue Configuration: at least 1 consumer kept, at most 3,
     * load factor 3, and a keep-alive of 2 * 60 = 120.
     */
    public static final int KEEP_CONSUMER_ALIVE = 1;
    public static final int LOAD_FACTOR = 3;
    public static final int MAX_CONSUMER_COUNT = 3;
    public static final int CONSUMER_KEEP_ALIVE = 2 * 60;
    private static final String TAG = "AppJobManager";
    JobManager jobManager;

    private AppJobManager(Context context) {
        jobManager = initJobManager(context);
    }

    public static AppJobManager init(Context context) {

        if (instance == null) {
            instance = new AppJobManager(context);
        }

        return instance;
    }

    public static AppJobManager getInstance() {
        return instance;
    }

    /**
     * Static, so a JobManager can be built without the singleton; isDebugEnabled returns true, so
     * debug messages are always formatted with String.format and forwarded, and for errors only
     * the formatted text reaches Logger.e, not the Throwable.
     */
    public static JobManager initJobManager(Context context) {
        Configuration configuration = new Configuration
                .Builder(context).customLogger(new CustomLogger() {
            @Override
            public boolean isDebugEnabled() {
                return true;
            }

            @Override
            public void d(String text, Object... args) {

                Logger.d(TAG, String.format(text, args));
            }

            @Override
            public void e(Throwable t, String text, Object... args) {

                Logger.e(TAG, String.format(text, args));
            }

            @Override
            public void e(String text, Object... args) {

                Logger.e(TAG, String.format(text, args));
            }
        }).minConsumerCount(KEEP_CONSUMER_ALIVE).loadFactor(LOAD_FACTOR).maxConsumerCount(MAX_CONSUMER_COUNT).consumerKeepAlive(CONSUMER_KEEP_ALIVE).build();

        return new JobManager(context, configuration);
    }

    public void clearJobs() {
        jobManager.clear();
    }

    public JobManager getJobManager() {
        return this.jobManager;
    }

}
