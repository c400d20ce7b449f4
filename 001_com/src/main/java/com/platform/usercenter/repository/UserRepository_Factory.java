/*
 * Builds a UserRepository around the IUserDataSource taken from its provider. get() fetches that
 * dependency and constructs a new repository on every call, and newInstance reaches the
 * package-private constructor from inside the package.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;

public final class UserRepository_Factory implements Provider {
  private final Provider<IUserDataSource> dataSourceProvider;

  public UserRepository_Factory(Provider<IUserDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  public static UserRepository_Factory create(Provider<IUserDataSource> dataSourceProvider) {
    return new UserRepository_Factory(dataSourceProvider);
  }

  public static UserRepository newInstance(IUserDataSource dataSource) {
    return new UserRepository(dataSource);
  }

  @Override
  public UserRepository get() {
    return newInstance(dataSourceProvider.get());
  }
}
