/*
 * Creates SessionViewModel for injection. One factory instance is shared, but every get() returns
 * a new SessionViewModel.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;

public final class SessionViewModel_Factory implements Provider<SessionViewModel> {
  @Override
  public SessionViewModel get() {
    return newInstance();
  }

  public static SessionViewModel_Factory create() {
    // The holder class is loaded on first use, so the shared factory is created only when create
    // is first called.
    return InstanceHolder.INSTANCE;
  }

  public static SessionViewModel newInstance() {
    return new SessionViewModel();
  }

  private static final class InstanceHolder {
    private static final SessionViewModel_Factory INSTANCE = new SessionViewModel_Factory();
  }
}
