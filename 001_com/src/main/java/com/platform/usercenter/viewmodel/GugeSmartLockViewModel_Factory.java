/*
 * Supplies GugeSmartLockViewModel instances, which take no dependencies. create returns one shared
 * factory, held by a lazily loaded holder class, and each get() constructs a new view model.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class GugeSmartLockViewModel_Factory implements Provider {
  private static final class InstanceHolder {
    private static final GugeSmartLockViewModel_Factory INSTANCE = new GugeSmartLockViewModel_Factory();
  }

  public static GugeSmartLockViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GugeSmartLockViewModel newInstance() {
    return new GugeSmartLockViewModel();
  }

  @Override
  public GugeSmartLockViewModel get() {
    return newInstance();
  }
}
