/*
 * Exposes the module's boolean provideIsOpen result as a Provider of Boolean, calling the module
 * on every get().
 */
package com.platform.usercenter.di;

import javax.inject.Provider;

public final class StorageModule_ProvideIsOpenFactory implements Provider<Boolean> {
  private final StorageModule module;

  public StorageModule_ProvideIsOpenFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideIsOpenFactory create(StorageModule module) {
    return new StorageModule_ProvideIsOpenFactory(module);
  }

  /**
   * No null check is needed because the result is a primitive, and get() autoboxes it to
   * Boolean.TRUE or Boolean.FALSE.
   */
  public static boolean provideIsOpen(StorageModule instance) {
    return instance.provideIsOpen();
  }

  @Override
  public Boolean get() {
    return provideIsOpen(module);
  }
}
