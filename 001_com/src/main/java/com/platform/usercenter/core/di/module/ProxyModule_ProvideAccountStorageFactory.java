/*
 * Supplies an AccountStorage by calling ProxyModule.provideAccountStorage on each get(), keeping
 * no copy of the result, and rejects a null result through Preconditions.checkNotNull.
 */
package com.platform.usercenter.core.di.module;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;

public final class ProxyModule_ProvideAccountStorageFactory implements Provider<AccountStorage> {
  /**
   * Held for the factory's lifetime; every get() calls back into this same module instance.
   */
  private final ProxyModule module;

  public ProxyModule_ProvideAccountStorageFactory(ProxyModule module) {
    this.module = module;
  }

  @Override
  public AccountStorage get() {
    // No value is stored here, so each call asks the module again and may return a different
    // object.
    return provideAccountStorage(module);
  }

  public static ProxyModule_ProvideAccountStorageFactory create(ProxyModule module) {
    return new ProxyModule_ProvideAccountStorageFactory(module);
  }

  /**
   * The module's result always passes through Preconditions.checkNotNull before it is returned.
   */
  public static AccountStorage provideAccountStorage(ProxyModule instance) {
    return Preconditions.checkNotNull(instance.provideAccountStorage());
  }
}
