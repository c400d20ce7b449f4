/*
 * Turns FamilyShareRepositoryModule.provideRemoteAddressDataSource into a Factory typed to
 * RemoteFamilyShareDataSource. get() resolves a Retrofit from the stored provider, then delegates
 * to the static helper. The helper lets the module build the data source and rejects a null result
 * with an exception. Both collaborators are set once in the constructor; create is a plain static
 * alternative to it.
 */
package com.platform.usercenter.di.module;

import dagger.internal.Preconditions;
import dagger.internal.Factory;
import com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory
        implements Factory<RemoteFamilyShareDataSource> {

    private final FamilyShareRepositoryModule module;

    /**
     * Resolved anew on each get(), so this factory adds no caching on top of the provider.
     */
    private final Provider<Retrofit> retrofitProvider;

    public FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory(
            FamilyShareRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        this.module = module;
        this.retrofitProvider = retrofitProvider;
    }

    public static FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory create(
            FamilyShareRepositoryModule module, Provider<Retrofit> retrofitProvider) {
        return new FamilyShareRepositoryModule_ProvideRemoteAddressDataSourceFactory(module,
                retrofitProvider);
    }

    /**
     * Static path for callers holding a Retrofit. The module result goes through Preconditions.f before
     * returning.
     */
    public static RemoteFamilyShareDataSource provideRemoteAddressDataSource(
            FamilyShareRepositoryModule instance, Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(instance.provideRemoteAddressDataSource(retrofit));
    }

    /**
     * Returns a new data source per call unless the graph wraps this factory in a scoped provider.
     */
    @Override
    public com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource get() {
        return provideRemoteAddressDataSource(module, retrofitProvider.get());
    }
}
