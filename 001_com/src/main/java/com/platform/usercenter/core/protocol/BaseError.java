package com.platform.usercenter.core.protocol;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;
import com.platform.usercenter.basic.core.mvvm.CoreResponseAndError;

/**
 * Turns an answer that carries typed error data into a CoreResponse: on failure the error data is
 * attached (by errorData) to a fresh result from parse(), which becomes the error's payload.
 */
public abstract class BaseError<T, E> {

    protected abstract T parse();

    protected abstract T errorData(T result, E error);

    public CoreResponse<T> create(CoreResponseAndError<T, E> response) {
        if (response == null) {
            return CoreResponse.error(-1, null);
        }
        if (response.isSuccess()) {
            return CoreResponse.success(response.getData());
        }
        T data = null;
        E error = response.getErrorData();
        if (error != null) {
            data = errorData(parse(), error);
        }
        return CoreResponse.error(response.getCode(), response.getMessage(), data);
    }
}
