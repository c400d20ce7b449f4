/*
 * An OkHttp callback for a caller-list fetch. A successful response with a body is saved into the
 * cache through the provider. In every outcome the latch is counted down, so the thread waiting on
 * it resumes.
 */
package com.ixlalor.account.provider;

import com.ixlalor.account.storage.db.callerinfo.CallerInfoCache;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Stores a fetched caller list and releases the waiting provider call; a failed fetch keeps the cache.
 */
abstract class CallerInfoTask implements Callback {
    final AccountProvider provider;
    final CallerInfoCache cache;
    final CountDownLatch latch;

    CallerInfoTask(AccountProvider provider, CallerInfoCache cache, CountDownLatch latch) {
        this.provider = provider;
        this.cache = cache;
        this.latch = latch;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A failed fetch leaves the cache as it was, but it must still release the latch or the
        // waiter would stay blocked.
        latch.countDown();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        try {
            // An error status or a missing body stores nothing, so the cached list stays as it
            // was.
            if (response.isSuccessful() && response.body() != null) {
                provider.saveCallerInfo(cache, response.body().string());
            }
        } finally {
            // Doing this in finally closes the response and releases the waiter even when saving
            // throws. Counting down only after the save means the waiter resumes with the new list
            // already stored.
            response.close();
            latch.countDown();
        }
    }
}
