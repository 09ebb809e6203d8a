package com.galmebex.core.di.module;

import a.a.a_2;
import a.a.b_2;

import android.app.Application;

import com.galmebex.core.util.general.PreferenceHelper;

/**
 * Calls the module on every get(). This class keeps no instance, so sharing one depends on the
 * module or the caller.
 */
public final class PreferenceHelperModule_ProvidesPreferenceHelperFactory
    implements a_2<PreferenceHelper> {
  private final PreferenceHelperModule module;

  private final b.a.a_2<Application> applicationProvider;

  public PreferenceHelperModule_ProvidesPreferenceHelperFactory(
      PreferenceHelperModule module, b.a.a_2<Application> applicationProvider) {
    // Assert checks run only when assertions are enabled. Otherwise a null module fails later, at
    // get().
    assert module != null;
    this.module = module;
    assert applicationProvider != null;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PreferenceHelper get() {
    // The Application is fetched again from its provider on each call, before the module method
    // runs.
    return b_2.a(
        module.providesPreferenceHelper(applicationProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor. It is kept for callers that hold only the a_2 type.
   */
  public static a_2<PreferenceHelper> create(
      PreferenceHelperModule module, b.a.a_2<Application> applicationProvider) {
    return new PreferenceHelperModule_ProvidesPreferenceHelperFactory(module, applicationProvider);
  }
}
