/*
 * Holds the Application passed to its constructor and hands back that same instance from
 * providesApplication.
 */
package com.galmebex.core.di.module;

import android.app.Application;

public class AppModule {

    Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    Application providesApplication() {
        return application;
    }
}
