package com.ixlalor.account.provider;

import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;

import java.util.concurrent.CountDownLatch;

/**
 * Replaces an empty list with the fetched one.
 */
class ForceSyncCallerInfoTask extends CallerInfoTask {

    ForceSyncCallerInfoTask(AccountProvider provider, CallerInfoCache cache, CountDownLatch latch) {
        super(provider, cache, latch);
    }
}
