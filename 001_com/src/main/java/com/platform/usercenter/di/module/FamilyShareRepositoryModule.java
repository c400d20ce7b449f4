/*
 * Provides the remote family-share data source by creating a FamilyShareApi client directly from
 * the injected Retrofit. A nested abstract class declares that IFamilyShareRepository is satisfied
 * by FamilyShareRepository.
 */
package com.platform.usercenter.di.module;

import com.platform.usercenter.account.di.Remote;
import com.platform.usercenter.api.FamilyShareApi;
import com.platform.usercenter.family.repository.FamilyShareRepository;
import com.platform.usercenter.family.repository.IFamilyShareRepository;
import com.platform.usercenter.family.repository.remote.RemoteFamilyShareDataSource;

import retrofit2.Retrofit;

public class FamilyShareRepositoryModule {

    @Remote
    RemoteFamilyShareDataSource provideRemoteAddressDataSource(Retrofit retrofit) {
        // Each call creates a new API proxy and a new data source wrapping it.
        return new RemoteFamilyShareDataSource(retrofit.create(FamilyShareApi.class));
    }

    abstract static class BaseRepositoryModuleBinds {

        abstract IFamilyShareRepository bindFamilyShareRepository(FamilyShareRepository repository);
    }
}
