/*
 * Builds LocalLoginRecordDataSource objects for dependency injection. Each get call takes an
 * AccountStorage and an AppExecutors from the two stored providers. create wraps the providers in
 * a factory, and newInstance builds the data source straight from ready objects.
 */
package com.platform.usercenter.repository;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.AccountStorage;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class LocalLoginRecordDataSource_Factory implements Provider {
    private final Provider<AccountStorage> configStorageProvider;
    private final Provider<AppExecutors> executorProvider;

    public LocalLoginRecordDataSource_Factory(Provider<AccountStorage> configStorageProvider,
            Provider<AppExecutors> executorProvider) {
        this.configStorageProvider = configStorageProvider;
        this.executorProvider = executorProvider;
    }

    @Override
    public LocalLoginRecordDataSource get() {
        // A new data source is constructed on every call. Whether storage and executors are shared
        // rests on the providers' scope.
        return newInstance(this.configStorageProvider.get(), this.executorProvider.get());
    }

    public static LocalLoginRecordDataSource_Factory create(Provider<AccountStorage> configStorageProvider,
            Provider<AppExecutors> executorProvider) {
        return new LocalLoginRecordDataSource_Factory(configStorageProvider, executorProvider);
    }

    /**
     * Static constructor path that get delegates to.
     */
    public static LocalLoginRecordDataSource newInstance(AccountStorage configStorage, AppExecutors executor) {
        return new LocalLoginRecordDataSource(configStorage, executor);
    }
}
