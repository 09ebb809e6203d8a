/*
 * Adapts the RestModule's Gson provides method to Dagger's Factory interface. Each get call asks
 * the module again and rejects a null result, and the static create method builds the same object
 * as the constructor.
 */
package com.galmebex.core.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.google.gson.Gson;

public final class RestModule_ProvideGsonFactory implements Factory<Gson> {
  private final RestModule module;

  public RestModule_ProvideGsonFactory(RestModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    // The message passed to Preconditions.checkNotNull names the non-null rule for this provider.
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(RestModule module) {
    return new RestModule_ProvideGsonFactory(module);
  }
}
