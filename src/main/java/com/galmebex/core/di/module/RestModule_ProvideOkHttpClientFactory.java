package com.galmebex.core.di.module;

import a.a.a_2;
import a.a.b_2;

import c.x;

/**
 * Calls provideOkHttpClient() on every get(). Nothing is cached in this class.
 */
public final class RestModule_ProvideOkHttpClientFactory implements a_2<x> {
  private final RestModule module;

  public RestModule_ProvideOkHttpClientFactory(RestModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public x get() {
    // The message passed to b_2.a names the non-null rule for this provider.
    return b_2.a(
        module.provideOkHttpClient(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static a_2<x> create(RestModule module) {
    return new RestModule_ProvideOkHttpClientFactory(module);
  }
}
