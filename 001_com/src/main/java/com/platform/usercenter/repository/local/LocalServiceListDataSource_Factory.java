/*
 * Builds LocalServiceListDataSource objects from four Boolean providers. Three of them feed the
 * constructor, and the fourth is written into the mIsPad field afterwards through the members
 * injector. Each get call reads every provider again and returns a fresh instance.
 */
package com.platform.usercenter.repository.local;

import javax.inject.Provider;

public final class LocalServiceListDataSource_Factory implements Provider<LocalServiceListDataSource> {
  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> hasNeedScreenPassProvider;

  private final Provider<Boolean> isEuropeProvider;

  private final Provider<Boolean> mIsPadProvider;

  public LocalServiceListDataSource_Factory(Provider<Boolean> isExpProvider,
      Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isEuropeProvider,
      Provider<Boolean> mIsPadProvider) {
    this.isExpProvider = isExpProvider;
    this.hasNeedScreenPassProvider = hasNeedScreenPassProvider;
    this.isEuropeProvider = isEuropeProvider;
    this.mIsPadProvider = mIsPadProvider;
  }

  public static LocalServiceListDataSource_Factory create(Provider<Boolean> isExpProvider,
      Provider<Boolean> hasNeedScreenPassProvider, Provider<Boolean> isEuropeProvider,
      Provider<Boolean> mIsPadProvider) {
    return new LocalServiceListDataSource_Factory(isExpProvider, hasNeedScreenPassProvider, isEuropeProvider, mIsPadProvider);
  }

  /**
   * Takes only the three constructor flags and does not set mIsPad, so a caller using this method
   * alone must inject that field itself.
   */
  public static LocalServiceListDataSource newInstance(boolean isExp,
      boolean hasNeedScreenPass, boolean isEurope) {
    return new LocalServiceListDataSource(isExp, hasNeedScreenPass, isEurope);
  }

  @Override
  public LocalServiceListDataSource get() {
    LocalServiceListDataSource instance = newInstance(isExpProvider.get(), hasNeedScreenPassProvider.get(), isEuropeProvider.get());
    // Field injection has to follow construction because mIsPad is not a constructor parameter.
    LocalServiceListDataSource_MembersInjector.injectMIsPad(instance, mIsPadProvider.get());
    return instance;
  }
}
