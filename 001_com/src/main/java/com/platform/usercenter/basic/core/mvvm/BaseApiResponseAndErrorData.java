package com.platform.usercenter.basic.core.mvvm;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

public abstract class BaseApiResponseAndErrorData<T, E> {

    @NonNull
    protected abstract LiveData<ApiResponse<CoreResponseAndError<T, E>>> createCall();

    public LiveData<CoreResponseAndError<T, E>> asLiveData() {
        MediatorLiveData<CoreResponseAndError<T, E>> result = new MediatorLiveData<>();
        LiveData<ApiResponse<CoreResponseAndError<T, E>>> call = createCall();
        result.addSource(call, apiResponse -> {
            result.removeSource(call);
            if (apiResponse != null && apiResponse.isSuccessful() && apiResponse.getBody() != null) {
                result.setValue(apiResponse.getBody());
            } else {
                CoreResponseAndError<T, E> error = new CoreResponseAndError<>();
                error.error = new CoreResponseAndError.ErrorResp<>();
                error.error.code = apiResponse == null ? -1 : apiResponse.getCode();
                error.error.message = apiResponse == null ? null : apiResponse.getErrorMessage();
                result.setValue(error);
            }
        });
        return result;
    }
}
