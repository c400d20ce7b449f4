/*
 * Supplies LogoutViewModel instances for injection. get() takes one ILogoutRepository from the
 * stored provider and passes it to newInstance, which calls the public constructor; create() is a
 * static shortcut that wraps a provider.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.repository.ILogoutRepository;

/**
 * LogoutViewModel_Factory
 */
public final class LogoutViewModel_Factory implements Provider<LogoutViewModel> {
  private final Provider<ILogoutRepository> logoutRepositoryProvider;

  public LogoutViewModel_Factory(Provider<ILogoutRepository> logoutRepositoryProvider) {
    this.logoutRepositoryProvider = logoutRepositoryProvider;
  }

  @Override
  public LogoutViewModel get() {
    // A new LogoutViewModel is built on every get() call.
    return newInstance(logoutRepositoryProvider.get());
  }

  public static LogoutViewModel_Factory create(
          Provider<ILogoutRepository> logoutRepositoryProvider) {
    return new LogoutViewModel_Factory(logoutRepositoryProvider);
  }

  public static LogoutViewModel newInstance(ILogoutRepository logoutRepository) {
    return new LogoutViewModel(logoutRepository);
  }
}
