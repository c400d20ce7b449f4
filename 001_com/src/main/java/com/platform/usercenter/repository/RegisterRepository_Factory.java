/*
 * Supplies RegisterRepository instances from a provider for the local user data source and a
 * provider for the remote registration data source. Being in the same package lets newInstance
 * reach the package-private RegisterRepository constructor. Each get draws one value from each
 * provider, local first and remote second, and has newInstance construct a new repository, so no
 * instance is reused.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.repository.remote.RemoteRegisterDataSource;

public final class RegisterRepository_Factory implements Provider {
    private final Provider<IUserDataSource> userDataSourceProvider;

    private final Provider<RemoteRegisterDataSource> remoteProvider;

    public RegisterRepository_Factory(Provider<IUserDataSource> provider,
                                      Provider<RemoteRegisterDataSource> provider2) {
        this.userDataSourceProvider = provider;
        this.remoteProvider = provider2;
    }

    public static RegisterRepository_Factory create(Provider<IUserDataSource> provider,
                                                    Provider<RemoteRegisterDataSource> provider2) {
        return new RegisterRepository_Factory(provider, provider2);
    }

    public static RegisterRepository newInstance(IUserDataSource iUserDataSource,
                                                 RemoteRegisterDataSource remoteRegisterDataSource) {
        return new RegisterRepository(iUserDataSource, remoteRegisterDataSource);
    }

    @Override
    public RegisterRepository get() {
        return newInstance(this.userDataSourceProvider.get(), this.remoteProvider.get());
    }
}
