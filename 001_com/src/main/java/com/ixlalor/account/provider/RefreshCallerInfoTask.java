package com.ixlalor.account.provider;

import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;

import java.util.concurrent.CountDownLatch;

/**
 * Replaces an expired list with the fetched one.
 */
class RefreshCallerInfoTask extends CallerInfoTask {

    RefreshCallerInfoTask(AccountProvider provider, CallerInfoCache cache, CountDownLatch latch) {
        super(provider, cache, latch);
    }
}
