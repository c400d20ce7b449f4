/*
 * Supplies FindPhoneViewModel instances, which take no dependencies. create hands out one shared
 * factory from a lazily loaded holder class. Each get() builds a new view model with its own
 * FindPhoneServiceConnect.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class FindPhoneViewModel_Factory implements Provider {
  private static final class InstanceHolder {
    private static final FindPhoneViewModel_Factory INSTANCE = new FindPhoneViewModel_Factory();
  }

  public static FindPhoneViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FindPhoneViewModel newInstance() {
    return new FindPhoneViewModel();
  }

  @Override
  public FindPhoneViewModel get() {
    return newInstance();
  }
}
