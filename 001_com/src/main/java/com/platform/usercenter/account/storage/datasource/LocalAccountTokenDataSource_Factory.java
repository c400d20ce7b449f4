/*
 * Builds LocalAccountTokenDataSource instances for dependency injection from two providers, one
 * for AccountAppExecutors and one for AccountTokenDao. get() resolves both providers on every call
 * and hands the values to newInstance, which runs the constructor. A caller that needs one shared
 * instance must cache it outside this class. create only stores the providers.
 */
package com.platform.usercenter.account.storage.datasource;

import javax.inject.Provider;
import com.platform.usercenter.account.storage.dao.AccountTokenDao;
import com.platform.usercenter.account.storage.utils.AccountAppExecutors;

public final class LocalAccountTokenDataSource_Factory implements Provider<LocalAccountTokenDataSource> {
    private final Provider<AccountAppExecutors> executorsProvider;

    private final Provider<AccountTokenDao> daoProvider;

    public LocalAccountTokenDataSource_Factory(Provider<AccountAppExecutors> executorsProvider,
            Provider<AccountTokenDao> daoProvider) {
        this.executorsProvider = executorsProvider;
        this.daoProvider = daoProvider;
    }

    @Override
    public LocalAccountTokenDataSource get() {
        return newInstance(executorsProvider.get(), daoProvider.get());
    }

    public static LocalAccountTokenDataSource_Factory create(
            Provider<AccountAppExecutors> executorsProvider, Provider<AccountTokenDao> daoProvider) {
        return new LocalAccountTokenDataSource_Factory(executorsProvider, daoProvider);
    }

    /**
     * Static, so a data source can be built from values already resolved, without any Provider.
     */
    public static LocalAccountTokenDataSource newInstance(AccountAppExecutors executors,
            AccountTokenDao dao) {
        return new LocalAccountTokenDataSource(executors, dao);
    }
}
