/*
 * Produces LocalSecondaryTokenDataSource objects for dependency injection. The constructor or
 * create stores the executor and SecondaryTokenDao providers, and each get() call resolves them
 * afresh, executor first. newInstance then passes the values straight to the data source
 * constructor. Nothing here caches the result, so each get() yields a distinct object.
 */
package com.platform.usercenter.account.storage.datasource;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.SecondaryTokenDao;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class LocalSecondaryTokenDataSource_Factory implements Provider<LocalSecondaryTokenDataSource> {
    private final Provider<AppExecutors> executorProvider;

    private final Provider<SecondaryTokenDao> daoProvider;

    public LocalSecondaryTokenDataSource_Factory(Provider<AppExecutors> executorProvider,
            Provider<SecondaryTokenDao> daoProvider) {
        this.executorProvider = executorProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public LocalSecondaryTokenDataSource get() {
        return newInstance(executorProvider.get(), daoProvider.get());
    }

    public static LocalSecondaryTokenDataSource_Factory create(
            Provider<AppExecutors> executorProvider, Provider<SecondaryTokenDao> daoProvider) {
        return new LocalSecondaryTokenDataSource_Factory(executorProvider, daoProvider);
    }

    public static LocalSecondaryTokenDataSource newInstance(AppExecutors executor,
            SecondaryTokenDao dao) {
        return new LocalSecondaryTokenDataSource(executor, dao);
    }
}
