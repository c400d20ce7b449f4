/*
 * Builds LocalBiometricBindDataSource objects for dependency injection. Each get call pulls an
 * AccountStorage and an AppExecutors from the two stored providers. create wraps the providers in
 * a new factory, and newInstance builds the data source directly from ready objects.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class LocalBiometricBindDataSource_Factory implements Provider {
    private final Provider<AccountStorage> configStorageProvider;
    private final Provider<AppExecutors> executorProvider;

    public LocalBiometricBindDataSource_Factory(Provider<AccountStorage> configStorageProvider, Provider<AppExecutors> executorProvider) {
        this.configStorageProvider = configStorageProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public LocalBiometricBindDataSource get() {
        // Each call asks both providers again and constructs a fresh data source. Whether the
        // storage and executors are shared depends on how those providers are scoped.
        return newInstance(this.configStorageProvider.get(), this.executorProvider.get());
    }

    public static LocalBiometricBindDataSource_Factory create(Provider<AccountStorage> configStorageProvider, Provider<AppExecutors> executorProvider) {
        return new LocalBiometricBindDataSource_Factory(configStorageProvider, executorProvider);
    }

    /**
     * Static path used by get, also usable when a caller already holds the storage and executors.
     */
    public static LocalBiometricBindDataSource newInstance(AccountStorage configStorage, AppExecutors executor) {
        return new LocalBiometricBindDataSource(configStorage, executor);
    }
}
