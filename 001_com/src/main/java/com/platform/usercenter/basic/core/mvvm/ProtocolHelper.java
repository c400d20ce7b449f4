/*
 * Keeps at most one running request per key. A second caller using the same key while the first is
 * still loading gets the same LiveData back instead of a new one.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import java.util.HashMap;
import java.util.Map;

public class ProtocolHelper {

    private final Map<String, LiveData<?>> mRunning = new HashMap<>();

    public ProtocolHelper() {
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> LiveData<Resource<T>> runIfNotRunning(String key, LiveData<Resource<T>> source) {
        LiveData<?> running = mRunning.get(key);
        if (running != null) {
            return (LiveData<Resource<T>>) running;
        }
        MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();
        // The source is observed only while the result has active observers. The key is freed on
        // the first null or non-loading value, and that value is still forwarded, so the next call
        // with the same key starts fresh.
        result.addSource(source, resource -> {
            if (resource == null || !Resource.isLoading(resource.status)) {
                // Locks again because this observer runs on the main thread, outside the lock held
                // by runIfNotRunning.
                synchronized (ProtocolHelper.this) {
                    mRunning.remove(key);
                }
            }
            result.setValue(resource);
        });
        mRunning.put(key, result);
        return result;
    }
}
