/*
 * Same flow as BaseApiResponse, but the body is a CoreResponseAndError whose error may carry typed
 * data. The subclass's parseCoreResponse turns a successful body into the CoreResponse that is
 * handed out.
 */
package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public abstract class BaseApiResponseAndErrorData<T, E> {

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall();

    /**
     * Called only for a 2xx answer with a non-null body; transport errors and HTTP errors never
     * reach it.
     */
    protected abstract CoreResponse<T> parseCoreResponse(CoreResponseAndError<T, E> body);

    public LiveData<CoreResponse<T>> asLiveData() {
        MediatorLiveData<CoreResponse<T>> result = new MediatorLiveData<>();
        LiveData<ApiResponse<CoreResponseAndError<T, E>>> call = createCall();
        result.addSource(call, apiResponse -> {
            // Removing the source first means any later values from the call are ignored.
            result.removeSource(call);
            if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.getBody() != null) {
                result.setValue(parseCoreResponse(apiResponse.getBody()));
            } else if (apiResponse == null) {
                result.setValue(CoreResponse.error(-1, null));
            } else {
                result.setValue(CoreResponse.error(apiResponse.getCode(), apiResponse.getErrorMessage()));
            }
        });
        return result;
    }
}
