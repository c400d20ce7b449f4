/*
 * Creates SettingGuildViewModel for dependency injection: it keeps one Provider per constructor
 * argument and, on each get(), asks each of them for a value and passes the five values into the
 * view model's package-private constructor, which newInstance can reach because this class sits in
 * the same package.
 */
package com.platform.usercenter.viewmodel;

import javax.inject.Provider;
import com.platform.usercenter.basic.core.mvvm.ProtocolHelper;
import com.platform.usercenter.components.provider.IAccountProvider;
import com.platform.usercenter.repository.ILoginSecurityRepository;
import com.platform.usercenter.repository.ISecurityCenterRepository;
import com.platform.usercenter.repository.IUserSettingRepository;

/**
 * Implements the raw Provider type, so get() is declared with the SettingGuildViewModel return
 * type rather than through a type argument.
 */
public final class SettingGuildViewModel_Factory implements Provider {
    private final Provider<IAccountProvider> providerProvider;

    private final Provider<IUserSettingRepository> repositoryProvider;

    private final Provider<ISecurityCenterRepository> securityCenterRepositoryProvider;

    private final Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider;

    private final Provider<ProtocolHelper> helperProvider;

    public SettingGuildViewModel_Factory(Provider<IAccountProvider> providerProvider,
                              Provider<IUserSettingRepository> repositoryProvider,
                              Provider<ISecurityCenterRepository> securityCenterRepositoryProvider,
                              Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider,
                              Provider<ProtocolHelper> helperProvider) {
        this.providerProvider = providerProvider;
        this.repositoryProvider = repositoryProvider;
        this.securityCenterRepositoryProvider = securityCenterRepositoryProvider;
        this.loginSecurityRepositoryProvider = loginSecurityRepositoryProvider;
        this.helperProvider = helperProvider;
    }

    /**
     * Static entry point that only wraps the five providers; nothing is resolved until get() is
     * called.
     */
    public static SettingGuildViewModel_Factory create(Provider<IAccountProvider> providerProvider,
                                            Provider<IUserSettingRepository> repositoryProvider,
                                            Provider<ISecurityCenterRepository> securityCenterRepositoryProvider,
                                            Provider<ILoginSecurityRepository> loginSecurityRepositoryProvider,
                                            Provider<ProtocolHelper> helperProvider) {
        return new SettingGuildViewModel_Factory(providerProvider, repositoryProvider, securityCenterRepositoryProvider, loginSecurityRepositoryProvider, helperProvider);
    }

    /**
     * Builds a view model directly from ready values, bypassing the providers; get() uses it after
     * resolving them.
     */
    public static SettingGuildViewModel newInstance(IAccountProvider provider, IUserSettingRepository repository, ISecurityCenterRepository securityCenterRepository, ILoginSecurityRepository loginSecurityRepository, ProtocolHelper helper) {
        return new SettingGuildViewModel(provider, repository, securityCenterRepository, loginSecurityRepository, helper);
    }

    @Override
    public SettingGuildViewModel get() {
        // Resolves the providers in constructor order on every call, so each call yields a new
        // SettingGuildViewModel.
        return newInstance(providerProvider.get(), repositoryProvider.get(), securityCenterRepositoryProvider.get(), loginSecurityRepositoryProvider.get(), helperProvider.get());
    }
}
