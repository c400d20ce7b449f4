/*
 * When the system reports a cached binder dead, removes the cache entry stored under its component
 * name and logs an error with that name.
 */
package app.prinodor.core;

import android.os.IBinder;

import app.debuglog.DebugLog;

public final class BinderDeathRecipient implements IBinder.DeathRecipient {
    public final String key;
    public final BinderCache cache;

    @Override
    public final void binderDied() {
        String key = this.key;
        this.cache.binders.remove(key);
        DebugLog.error("Prinodor->BinderCache","unregister cached binder： " + key);
    }

    public BinderDeathRecipient(BinderCache cache, String key) {
        this.cache = cache;
        this.key = key;
    }
}
