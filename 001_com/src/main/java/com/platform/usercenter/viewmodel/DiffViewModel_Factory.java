/*
 * Supplies DiffViewModel instances, which take no dependencies. create returns one shared factory,
 * built lazily by its holder class, and each get() constructs a new view model.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class DiffViewModel_Factory implements Provider {
  private static final class InstanceHolder {
    private static final DiffViewModel_Factory INSTANCE = new DiffViewModel_Factory();
  }

  public static DiffViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DiffViewModel newInstance() {
    return new DiffViewModel();
  }

  @Override
  public DiffViewModel get() {
    return newInstance();
  }
}
