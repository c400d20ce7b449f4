/*
 * Base class for a request sent without a token. call() wraps createCall() in a mapped LiveData
 * that runs parseResponse on each answer. needSave() and save() let the caller decide whether to
 * store a result and then store it.
 */
package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

public abstract class BaseProtocolNoTokenHandle<T> {

    @NonNull
    protected abstract LiveData<CoreResponse<T>> createCall();

    /** Lets a request adjust the server's answer before it is used; by default it is kept as is. */
    protected CoreResponse<T> parseResponse(CoreResponse<T> response) {
        return response;
    }

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull T data) {
    }

    public final LiveData<CoreResponse<T>> call() {
        // A null emission passes through as null, so parseResponse never receives null.
        return Transformations.map(createCall(), r -> r == null ? null : parseResponse(r));
    }

    public final boolean needSave() {
        return shouldSaveResult();
    }

    public final void save(@NonNull T data) {
        saveCallResult(data);
    }
}
