/*
 * Builds RedDotViewModel instances from a repository provider and a ProtocolHelper provider. The
 * providers are stored at construction. Each get() call takes one value from each and passes them
 * to newInstance, which calls the view model constructor with the repository first and the helper
 * second.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.repository.IRedDotRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RedDotViewModel_Factory implements Provider {
  private final Provider<IRedDotRepository> repositoryProvider;

  private final Provider<ProtocolHelper> helperProvider;

  public RedDotViewModel_Factory(Provider<IRedDotRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    this.repositoryProvider = repositoryProvider;
    this.helperProvider = helperProvider;
  }

  @Override
  public RedDotViewModel get() {
    return newInstance(repositoryProvider.get(), helperProvider.get());
  }

  public static RedDotViewModel_Factory create(Provider<IRedDotRepository> repositoryProvider,
      Provider<ProtocolHelper> helperProvider) {
    return new RedDotViewModel_Factory(repositoryProvider, helperProvider);
  }

  public static RedDotViewModel newInstance(IRedDotRepository repository, ProtocolHelper helper) {
    // Callers that already hold both dependencies can use this directly and skip the providers.
    return new RedDotViewModel(repository, helper);
  }
}
