/*
 * Builds LoginRecordRepository objects for dependency injection from a single provider of
 * LocalLoginRecordDataSource.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;

public final class LoginRecordRepository_Factory implements Provider {
  private final Provider<LocalLoginRecordDataSource> localProvider;

  public LoginRecordRepository_Factory(Provider<LocalLoginRecordDataSource> localProvider) {
    this.localProvider = localProvider;
  }

  @Override
  public LoginRecordRepository get() {
    // A new repository is built on every call around whatever data source the provider returns.
    return newInstance(localProvider.get());
  }

  public static LoginRecordRepository_Factory create(Provider<LocalLoginRecordDataSource> localProvider) {
    return new LoginRecordRepository_Factory(localProvider);
  }

  public static LoginRecordRepository newInstance(LocalLoginRecordDataSource local) {
    return new LoginRecordRepository(local);
  }
}
