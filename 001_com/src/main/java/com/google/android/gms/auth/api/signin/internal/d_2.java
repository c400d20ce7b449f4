/*
 * Runs a background load for a set of API clients, using a semaphore that starts with no permits.
 * onStartLoading clears the permits and forces a load, and loadInBackground then runs on the
 * loader's worker thread and returns null on each path that returns.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.content.Context;
import android.util.Log;

import java.util.Iterator;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import androidx.loader.content.AsyncTaskLoader;

public final class d_2
extends AsyncTaskLoader {
    public final Semaphore k;
    public final Set l;

    public d_2(Context context, Set apiClients) {
        super(context);
        this.k = new Semaphore(0);
        this.l = apiClients;
    }

    @Override
    public final void onStartLoading() {
        // Draining first sets the permit count back to zero, so permits left over from an earlier
        // run do not carry into the new load.
        this.k.drainPermits();
        forceLoad();
    }

    @Override
    public final Object loadInBackground() {
        Iterator iterator = this.l.iterator();
        if (iterator.hasNext()) {
            Objects.requireNonNull((com.google.android.gms.common.api.GoogleApiClient)iterator.next());
            throw new UnsupportedOperationException();
        }
        try {
            this.k.tryAcquire(0, 5L, TimeUnit.SECONDS);
            return null;
        }
        catch (InterruptedException interruptedException) {
            Log.i("GACSignInLoader", "Unexpected InterruptedException", interruptedException);
            // Restoring the interrupt flag lets code further up this thread still see the
            // interruption caught here.
            Thread.currentThread().interrupt();
            return null;
        }
    }
}
