package com.platform.usercenter.basic.core.mvvm.protocol;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.platform.usercenter.basic.core.mvvm.CoreResponse;

/**
 * A request without token whose answer is handed back as is, while the part that parseCoreResponse
 * takes out of it is what gets stored.
 */
public abstract class BaseProtocolNoTokenHandleParse<ResultType, ParseType> {

    @NonNull
    protected abstract LiveData<CoreResponse<ResultType>> createCall();

    protected abstract ParseType parseCoreResponse(ResultType content);

    protected boolean shouldSaveResult() {
        return false;
    }

    protected void saveCallResult(@NonNull ParseType item) {
    }

    public final LiveData<CoreResponse<ResultType>> call() {
        return createCall();
    }

    public final boolean needSave() {
        return shouldSaveResult();
    }

    /** Parses the answer and stores the parsed part; nothing is stored when it parses to null. */
    public final void save(@NonNull ResultType data) {
        ParseType parsed = parseCoreResponse(data);
        if (parsed != null) {
            saveCallResult(parsed);
        }
    }
}
