/*
 * Supplies ComponentConfigViewModel instances from five providers: one for the config repository,
 * one for ProtocolHelper and three that give Boolean flags. create stores the providers without
 * reading them. Each get() call reads all five providers at that moment and passes the values to
 * newInstance, so every view model is built from whatever the providers return when it is
 * requested.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IComponentConfigRepository;

public final class ComponentConfigViewModel_Factory implements Provider {
  private final Provider<IComponentConfigRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  private final Provider<Boolean> isExpProvider;

  private final Provider<Boolean> isOverSeaOpProvider;

  private final Provider<Boolean> mIsOpenProvider;

  public ComponentConfigViewModel_Factory(Provider<IComponentConfigRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> isOverSeaOpProvider, Provider<Boolean> mIsOpenProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
    this.isExpProvider = isExpProvider;
    this.isOverSeaOpProvider = isOverSeaOpProvider;
    this.mIsOpenProvider = mIsOpenProvider;
  }

  public static ComponentConfigViewModel_Factory create(
      Provider<IComponentConfigRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider, Provider<Boolean> isExpProvider,
      Provider<Boolean> isOverSeaOpProvider, Provider<Boolean> mIsOpenProvider) {
    return new ComponentConfigViewModel_Factory(repositoryProvider, helperProvider, isExpProvider, isOverSeaOpProvider, mIsOpenProvider);
  }

  public static ComponentConfigViewModel newInstance(IComponentConfigRepository repository,
      ProtocolHelper helper, boolean isExp, boolean isOverSeaOp, boolean mIsOpen) {
    return new ComponentConfigViewModel(repository, helper, isExp, isOverSeaOp, mIsOpen);
  }

  @Override
  public ComponentConfigViewModel get() {
    // The three Boolean values are auto-unboxed into newInstance's boolean parameters, so a flag
    // provider that returns null throws a NullPointerException here and each one must give a
    // non-null value. The providers are read in parameter order: repository, helper, isExp,
    // isOverSeaOp, mIsOpen.
    return newInstance(repositoryProvider.get(), helperProvider.get(), isExpProvider.get(), isOverSeaOpProvider.get(), mIsOpenProvider.get());
  }
}
