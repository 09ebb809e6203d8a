/*
 * Adapts the RestModule's OkHttpClient provides method to Dagger's Factory interface. Each get
 * call asks the module for a client again, so any reuse of one client must come from the module,
 * and a null result is rejected.
 */
package com.galmebex.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

public final class RestModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final RestModule module;

  public RestModule_ProvideOkHttpClientFactory(RestModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    // The message passed to Preconditions.checkNotNull names the non-null rule for this provider.
    return Preconditions.checkNotNull(
        module.provideOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OkHttpClient> create(RestModule module) {
    return new RestModule_ProvideOkHttpClientFactory(module);
  }
}
