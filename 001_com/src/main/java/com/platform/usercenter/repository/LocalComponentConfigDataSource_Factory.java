/*
 * Builds LocalComponentConfigDataSource objects for dependency injection. Each get call pulls an
 * AccountStorage and an AppExecutors from the two stored providers. create returns a new factory
 * around the providers, and newInstance constructs the data source from objects already in hand.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class LocalComponentConfigDataSource_Factory implements Provider {
    private final Provider<AccountStorage> accountStorageProvider;
    private final Provider<AppExecutors> appExecutorsProvider;

    public LocalComponentConfigDataSource_Factory(Provider<AccountStorage> accountStorageProvider, Provider<AppExecutors> appExecutorsProvider) {
        this.accountStorageProvider = accountStorageProvider;
        this.appExecutorsProvider = appExecutorsProvider;
    }

    @Override
    public LocalComponentConfigDataSource get() {
        // A fresh data source is built on every call. Sharing of the storage or executors depends
        // on the scope of the providers, not on this factory.
        return newInstance(accountStorageProvider.get(), appExecutorsProvider.get());
    }

    public static LocalComponentConfigDataSource_Factory create(Provider<AccountStorage> accountStorageProvider, Provider<AppExecutors> appExecutorsProvider) {
        return new LocalComponentConfigDataSource_Factory(accountStorageProvider, appExecutorsProvider);
    }

    /**
     * Both get and outside callers reach the constructor through here.
     */
    public static LocalComponentConfigDataSource newInstance(AccountStorage accountStorage, AppExecutors appExecutors) {
        return new LocalComponentConfigDataSource(accountStorage, appExecutors);
    }
}
