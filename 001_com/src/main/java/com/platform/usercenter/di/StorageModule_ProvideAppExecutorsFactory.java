/*
 * Supplies AppExecutors from a StorageModule: get() passes the held module to provideAppExecutors,
 * which calls the module and turns a null result into a NullPointerException through
 * Preconditions.checkNotNull.
 */
package com.platform.usercenter.di;

import dagger.internal.Preconditions;
import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class StorageModule_ProvideAppExecutorsFactory implements Provider<AppExecutors> {
  private final StorageModule module;

  public StorageModule_ProvideAppExecutorsFactory(StorageModule module) {
    this.module = module;
  }

  public static StorageModule_ProvideAppExecutorsFactory create(StorageModule module) {
    return new StorageModule_ProvideAppExecutorsFactory(module);
  }

  public static AppExecutors provideAppExecutors(StorageModule instance) {
    return Preconditions.checkNotNull(instance.provideAppExecutors());
  }

  /**
   * Each call goes back to the module, since this class keeps no instance of its own.
   */
  @Override
  public AppExecutors get() {
    return provideAppExecutors(module);
  }
}
