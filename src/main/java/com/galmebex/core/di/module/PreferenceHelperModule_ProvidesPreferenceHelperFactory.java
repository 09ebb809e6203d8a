/*
 * Supplies a PreferenceHelper on demand by pulling an Application from the injected provider and
 * passing it to the module's provides method. Each get call runs the module method again, so
 * nothing is cached in this class.
 */
package com.galmebex.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.app.Application;

import com.galmebex.core.util.general.PreferenceHelper;

public final class PreferenceHelperModule_ProvidesPreferenceHelperFactory
    implements Factory<PreferenceHelper> {
  private final PreferenceHelperModule module;

  /**
   * Resolved lazily, because the Application is fetched only when get runs, not at construction.
   */
  private final javax.inject.Provider<Application> applicationProvider;

  public PreferenceHelperModule_ProvidesPreferenceHelperFactory(
      PreferenceHelperModule module, javax.inject.Provider<Application> applicationProvider) {
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferenceHelper get() {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of reaching the caller.
    return Preconditions.checkNotNull(
        module.providesPreferenceHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. It is kept for callers that hold only the Factory type.
   */
  public static Factory<PreferenceHelper> create(
      PreferenceHelperModule module, javax.inject.Provider<Application> applicationProvider) {
    return new PreferenceHelperModule_ProvidesPreferenceHelperFactory(module, applicationProvider);
  }
}
