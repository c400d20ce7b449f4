/*
 * Supplies LocalAccountDataSource objects to dependency injection by holding one Provider for each
 * constructor argument. Each get() call asks the three providers for a Context, an AppExecutors
 * and an AccountDao, in that order. It passes them to newInstance, which calls the constructor
 * directly, so every get() returns a new data source. create only wraps existing providers, and
 * nothing is resolved until get() runs.
 */
package com.platform.usercenter.account.storage.datasource;

import android.content.Context;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountDao;
import com.platform.usercenter.basic.core.mvvm.AppExecutors;

public final class LocalAccountDataSource_Factory implements Provider<LocalAccountDataSource> {
    /**
     * Kept unresolved; it is read only inside get().
     */
    private final Provider<Context> contextProvider;

    private final Provider<AppExecutors> executorProvider;

    private final Provider<AccountDao> daoProvider;

    public LocalAccountDataSource_Factory(Provider<Context> contextProvider,
            Provider<AppExecutors> executorProvider, Provider<AccountDao> daoProvider) {
        this.contextProvider = contextProvider;
        this.executorProvider = executorProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public LocalAccountDataSource get() {
        return newInstance(contextProvider.get(), executorProvider.get(), daoProvider.get());
    }

    public static LocalAccountDataSource_Factory create(Provider<Context> contextProvider,
            Provider<AppExecutors> executorProvider, Provider<AccountDao> daoProvider) {
        return new LocalAccountDataSource_Factory(contextProvider, executorProvider, daoProvider);
    }

    public static LocalAccountDataSource newInstance(Context context, AppExecutors executor,
            AccountDao dao) {
        return new LocalAccountDataSource(context, executor, dao);
    }
}
