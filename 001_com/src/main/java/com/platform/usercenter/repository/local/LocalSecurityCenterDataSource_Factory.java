/*
 * Supplies LocalSecurityCenterDataSource instances by reading the held Boolean provider and
 * passing its value to the constructor, so each get call builds a new instance.
 */
package com.platform.usercenter.repository.local;

import javax.inject.Provider;

public final class LocalSecurityCenterDataSource_Factory implements Provider<LocalSecurityCenterDataSource> {
  private final Provider<Boolean> isExpProvider;

  public LocalSecurityCenterDataSource_Factory(Provider<Boolean> isExpProvider) {
    this.isExpProvider = isExpProvider;
  }

  public static LocalSecurityCenterDataSource_Factory create(Provider<Boolean> isExpProvider) {
    return new LocalSecurityCenterDataSource_Factory(isExpProvider);
  }

  /**
   * Builds the data source from a flag the caller already holds, without going through a provider.
   */
  public static LocalSecurityCenterDataSource newInstance(boolean isExp) {
    return new LocalSecurityCenterDataSource(isExp);
  }

  @Override
  public LocalSecurityCenterDataSource get() {
    return newInstance(isExpProvider.get());
  }
}
