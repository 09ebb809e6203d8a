/*
 * Builds a PreferenceHelper from the application context of the given Application, not from the
 * Application object itself.
 */
package com.galmebex.core.di.module;

import android.app.Application;

import com.galmebex.core.util.general.PreferenceHelper;

public class PreferenceHelperModule {
    PreferenceHelper providesPreferenceHelper(Application application) {
        return PreferenceHelper.init(application.getApplicationContext());
    }
}
