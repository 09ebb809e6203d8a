package com.galmebex.jobs;

import android.content.Context;

import com.b.a.a.b.a_2;
import com.b.a.a.f_2;
import com.galmebex.core.util.general.Logger;

public class AppJobManager {

    public static AppJobManager instance;
    public static final int KEEP_CONSUMER_ALIVE = 1;
    public static final int LOAD_FACTOR = 3;
    public static final int MAX_CONSUMER_COUNT = 3;
    /**
     * 2 * 60 = 120.
     */
    public static final int CONSUMER_KEEP_ALIVE = 2 * 60;
    private static final String TAG = "AppJobManager";
    f_2 jobManager;

    private AppJobManager(Context context) {
        jobManager = initJobManager(context);
    }

    /**
     * Only the first call creates the instance, and later calls ignore their context.
     * getInstance() returns null until this has run.
     */
    public static AppJobManager init(Context context) {

        if (instance == null) {
            instance = new AppJobManager(context);
        }

        return instance;
    }

    public static AppJobManager getInstance() {
        return instance;
    }

    public static f_2 initJobManager(Context context) {
        // Debug output is always on, and every message is formatted with its args and sent to
        // Logger under TAG.
        a_2 configuration = new a_2
                .a_3(context).a(new com.b.a.a.e.a_2() {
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
        }).c(KEEP_CONSUMER_ALIVE).b(LOAD_FACTOR).d(MAX_CONSUMER_COUNT).a(CONSUMER_KEEP_ALIVE).a();

        return new f_2(context, configuration);
    }

    public void clearJobs() {
        jobManager.b();
    }

    public f_2 getJobManager() {
        return this.jobManager;
    }

}
