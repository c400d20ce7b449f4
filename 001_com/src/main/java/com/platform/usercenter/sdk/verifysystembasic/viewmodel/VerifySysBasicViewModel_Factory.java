package com.platform.usercenter.sdk.verifysystembasic.viewmodel;

import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.sdk.verifysystembasic.repository.IVerifySysBasicRepository;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Injection provider for VerifySysBasicViewModel. The graph offers the repository and the protocol
 * helper; this version of the view model makes its own on first use, so each get() builds a new
 * view model from its no-argument constructor.
 */
public final class VerifySysBasicViewModel_Factory implements Factory<VerifySysBasicViewModel> {
  private final Provider<IVerifySysBasicRepository> repositoryProvider;

  private final Provider<ProtocolHelper> protocolHelperProvider;

  public VerifySysBasicViewModel_Factory(Provider<IVerifySysBasicRepository> repositoryProvider,
      Provider<ProtocolHelper> protocolHelperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.protocolHelperProvider = protocolHelperProvider;
  }

  @Override
  public VerifySysBasicViewModel get() {
    return newInstance();
  }

  public static VerifySysBasicViewModel_Factory create(
      Provider<IVerifySysBasicRepository> repositoryProvider,
      Provider<ProtocolHelper> protocolHelperProvider) {
    return new VerifySysBasicViewModel_Factory(repositoryProvider, protocolHelperProvider);
  }

  public static VerifySysBasicViewModel newInstance() {
    return new VerifySysBasicViewModel();
  }
}
