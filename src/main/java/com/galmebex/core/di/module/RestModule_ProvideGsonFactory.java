package com.galmebex.core.di.module;

import a.a.a_2;
import a.a.b_2;

import com.google.gson.Gson;

/**
 * Calls provideGson() on every get(). Nothing is cached in this class.
 */
public final class RestModule_ProvideGsonFactory implements a_2<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // The message passed to b_2.a names the non-null rule for this provider.
    return b_2.a(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a_2<Gson> create(RestModule module) {
    return new RestModule_ProvideGsonFactory(module);
  }
}
