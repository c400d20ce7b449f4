/*
 * Process-wide account repository that forwards each AccountDataSource query to the local source
 * given when it is first created. Construction happens only through getInstance. Because of that,
 * the data sources passed on the first call are the ones every later caller uses.
 */
package com.platform.usercenter.data.repository;

import com.platform.usercenter.domain.repository.AccountDataSource;
import com.platform.usercenter.support.db.model.DBAccountEntity;

/**
 * Singleton that delegates account queries to the local data source.
 */
public class Repository implements AccountDataSource {

    private static Repository INSTANCE = null;

    private final AccountDataSource mLocalDataSource;

    private   final AccountDataSource mRemoteDataSource;

    // Prevent direct instantiation.
    private Repository(AccountDataSource tasksLocalDataSource,
                       AccountDataSource tasksRemoteDataSource) {
        mLocalDataSource = tasksLocalDataSource;
        mRemoteDataSource = tasksRemoteDataSource;
    }

    /**
     * Returns the single instance of this class.
     */
    public static Repository getInstance(AccountDataSource tasksLocalDataSource,
                                         AccountDataSource tasksRemoteDataSource) {
        // The unlocked first check keeps the common path cheap once the instance exists. The
        // second check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (INSTANCE == null) {
            synchronized (Repository.class) {
                if (INSTANCE == null) {
                    INSTANCE = new Repository(tasksLocalDataSource, tasksRemoteDataSource);
                }
            }
        }
        // Later calls get this first instance back even when they pass different data sources.
        return INSTANCE;
    }

    @Override
    public boolean checkHasAccount() {
        return mLocalDataSource.checkHasAccount();
    }

    @Override
    public String getToken() {
        return mLocalDataSource.getToken();
    }

    @Override
    public DBAccountEntity getAccountEntity() {
        return mLocalDataSource.getAccountEntity();
    }
}
