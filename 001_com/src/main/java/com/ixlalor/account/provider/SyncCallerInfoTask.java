package com.ixlalor.account.provider;

import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;

import java.util.concurrent.CountDownLatch;

/**
 * Replaces a fresh list that missed the caller with the fetched one.
 */
class SyncCallerInfoTask extends CallerInfoTask {

    SyncCallerInfoTask(AccountProvider provider, CallerInfoCache cache, CountDownLatch latch) {
        super(provider, cache, latch);
    }
}
