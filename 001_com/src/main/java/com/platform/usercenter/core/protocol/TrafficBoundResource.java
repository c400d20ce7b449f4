/*
 * Emits loading, then reads the store once. Depending on shouldFetch, it either emits the stored
 * value or calls the network. A usable network answer is saved on the disk thread and then read
 * back once from the store on the main thread, and that value is emitted. Each source is removed
 * as soon as it has delivered once, so later store changes do not reach this result.
 */
package com.platform.usercenter.core.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.platform.usercenter.basic.core.mvvm.AppExecutors;
import com.platform.usercenter.basic.core.mvvm.Resource;

/**
 * Reads the stored value first and asks the network only when shouldFetch says so. A usable answer
 * (fetchResponse) is stored and the stored value handed back; any other answer goes out through fail.
 */
public abstract class TrafficBoundResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();

    public TrafficBoundResource() {
        result.setValue(Resource.loading(null));
        LiveData<ResultType> dbSource = loadFromDb();
        result.addSource(dbSource, data -> {
            // Removing the source first means a store change later on cannot trigger a second
            // fetch.
            result.removeSource(dbSource);
            if (shouldFetch(data)) {
                // While the network call runs, the result still holds loading with null data; the
                // stored value is not shown meanwhile.
                fetchFromNetwork();
            } else {
                result.setValue(Resource.success(data));
            }
        });
    }

    private void fetchFromNetwork() {
        LiveData<RequestType> apiResponse = createCall();
        result.addSource(apiResponse, response -> {
            result.removeSource(apiResponse);
            // A null answer skips fetchResponse and goes to fail(null).
            if (response != null && fetchResponse(response)) {
                // Saving runs on the disk executor. The reload hops back to the main thread
                // because MediatorLiveData.addSource must be called there.
                AppExecutors.getInstance().diskIO().execute(() -> {
                    saveCallResult(response);
                    AppExecutors.getInstance().mainThread().execute(() -> {
                        LiveData<ResultType> dbSource = loadFromDb();
                        result.addSource(dbSource, data -> {
                            result.removeSource(dbSource);
                            result.setValue(Resource.success(data));
                        });
                    });
                });
            } else {
                result.setValue(fail(response));
            }
        });
    }

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }

    @NonNull
    protected abstract LiveData<ResultType> loadFromDb();

    @NonNull
    protected abstract LiveData<RequestType> createCall();

    protected abstract Resource<ResultType> fail(RequestType response);

    protected abstract boolean fetchResponse(@NonNull RequestType response);

    protected abstract void saveCallResult(@NonNull RequestType item);

    protected abstract boolean shouldFetch(@Nullable ResultType data);
}
