package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * One network call handed back as a Resource: loading first, then the answer's body on success,
 * or the error code and message of a failed call.
 */
public abstract class NetworkResource<T> {

    @NonNull
    protected abstract LiveData<ApiResponse<T>> createCall();

    public LiveData<Resource<T>> asLiveData() {
        MediatorLiveData<Resource<T>> result = new MediatorLiveData<>();
        result.setValue(Resource.loading(null));
        LiveData<ApiResponse<T>> call = createCall();
        result.addSource(call, apiResponse -> {
            result.removeSource(call);
            if (apiResponse != null && apiResponse.isSuccessful()) {
                result.setValue(Resource.success(apiResponse.getBody()));
            } else if (apiResponse == null) {
                result.setValue(Resource.error(-1, null, null));
            } else {
                result.setValue(Resource.error(apiResponse.getCode(), apiResponse.getErrorMessage(), null));
            }
        });
        return result;
    }
}
