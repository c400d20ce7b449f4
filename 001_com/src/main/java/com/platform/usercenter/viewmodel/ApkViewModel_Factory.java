/*
 * Dependency-injection provider for ApkViewModel, which takes no arguments. create returns one
 * shared factory held in a lazily loaded holder class, while get builds a new ViewModel each time.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class ApkViewModel_Factory implements Provider {
  @Override
  public ApkViewModel get() {
    return newInstance();
  }

  public static ApkViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ApkViewModel newInstance() {
    return new ApkViewModel();
  }

  private static final class InstanceHolder {
    static final ApkViewModel_Factory INSTANCE = new ApkViewModel_Factory();
  }
}
