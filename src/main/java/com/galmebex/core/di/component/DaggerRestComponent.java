package com.galmebex.core.di.component;

import dagger.internal.Preconditions;

import com.galmebex.core.di.module.AppModule;
import com.galmebex.core.di.module.RestModule;

/**
 * Built with no modules and holds no state. The module setters below accept an instance, but
 * nothing here stores it.
 */
public final class DaggerRestComponent implements RestComponent {
  private DaggerRestComponent(Builder builder) {
    assert builder != null;
  }

  /**
   * Module setters are optional; build() takes nothing from the builder.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Same as builder().build(), because no module has to be supplied.
   */
  public static RestComponent create() {
    return builder().build();
  }

  public static final class Builder {
    private Builder() {}

    public RestComponent build() {
      return new DaggerRestComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder appModule(AppModule appModule) {
      // The argument goes to Preconditions.checkNotNull and is then dropped. The component never uses it.
      Preconditions.checkNotNull(appModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component.
     */
    @Deprecated
    public Builder restModule(RestModule restModule) {
      // The argument goes to Preconditions.checkNotNull and is then dropped. The component never uses it.
      Preconditions.checkNotNull(restModule);
      return this;
    }
  }
}
